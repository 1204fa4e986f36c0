// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves: the options of the
// chat screen; uiCustomization is there from the start.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization = new UICustomization();
}
