/*
 * Spaces out a phone number typed into an EditText into groups of 3, 4 and 4 digits, and reports
 * each change to a listener.
 */
package com.global.mami.model.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

//用于格式化手机号的显示
public class PhoneNumberTextWatcher implements TextWatcher {
    EditText editText;
    int lastContentLength = 0;
    PhoneWatcherListener listener;
    boolean isDelete = false;//是否是删除操作

    public PhoneNumberTextWatcher(EditText editText, PhoneWatcherListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringBuffer stringBuffer = new StringBuffer(s);
        // Equal length also counts as a delete, for example when one selected character is
        // replaced.
        isDelete = s.length() > lastContentLength ? false : true;
        if (!isDelete) {
            // Example: typing 1381 gives length 4, so a space goes in at index 3 and the text
            // becomes "138 1"; likewise "138 12345" becomes "138 1234 5".
            if (s.length() == 4 || s.length() == 9) {
                if (s.length() == 4)
                    stringBuffer.insert(3, " ");
                else
                    stringBuffer.insert(8, " ");
                setContent(stringBuffer);
            }
        }
        // Example: deleting from "138 1" leaves "138 " at length 4, so the trailing space is
        // removed as well, giving "138".
        if (isDelete) {
            if (s.length() == 4 || s.length() == 9) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                setContent(stringBuffer);
            }
        }
        // setContent re-enters this method through setText; this line runs after that nested call
        // and sets the final length.
        lastContentLength = stringBuffer.length();
    }

    private void setContent(StringBuffer stringBuffer) {
        editText.setText(stringBuffer.toString());
        // The cursor always moves to the end, even after an edit in the middle.
        editText.setSelection(stringBuffer.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.afterTextChanged();

    }

    public interface PhoneWatcherListener {
        void afterTextChanged();

    }
}
