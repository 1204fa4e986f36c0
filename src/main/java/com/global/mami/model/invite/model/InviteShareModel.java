/*
 * Declares an empty class with no fields or methods.
 */
package com.global.mami.model.invite.model;

public class InviteShareModel {
}
