/*
 * Callbacks that deliver browsing history and report the CodeModel result of clearing it.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.HistoryModel;

public interface HistoryView extends BaseView {
    void browsingHistory(HistoryModel historyModel);
    void clearSuccess(CodeModel codeModel);
}
