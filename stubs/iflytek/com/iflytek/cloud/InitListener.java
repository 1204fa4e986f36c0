// Stand-in for iFlytek MSC (com.iflytek.cloud), which no registry serves: told when a recognizer is made
// (code 0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
