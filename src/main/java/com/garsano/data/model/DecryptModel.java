/*
 * Outermost decrypted-response wrapper with one string code, which reads "0" until setxCode is
 * called.
 */
package com.garsano.data.model;

import java.io.Serializable;

/**
 * 加密数据包解析后的最外层json解析类
 */

public class DecryptModel implements Serializable {

    private String xCode = "0";

    public String getxCode() {
        return xCode;
    }

    public void setxCode(String xCode) {
        this.xCode = xCode;
    }

}
