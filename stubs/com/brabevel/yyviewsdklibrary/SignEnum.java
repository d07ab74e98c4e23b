// Stub: replacement of the unserved yyviewsdk library (called members only): signature names for YYSDK.isRightSign.
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
