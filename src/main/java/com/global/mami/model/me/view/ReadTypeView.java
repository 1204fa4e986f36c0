/*
 * Callbacks for read type: getSuccess delivers the current ReadTypeData, setSuccess the CodeModel
 * result of changing it.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.ReadTypeData;

public interface ReadTypeView extends BaseView {
   void setSuccess(CodeModel codeModel);
   void getSuccess(ReadTypeData readTypeData);
}
