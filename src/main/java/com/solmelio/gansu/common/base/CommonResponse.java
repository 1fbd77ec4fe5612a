/*
 * Base of every parsed answer; HttpRequest.parse sets _success only when Gson yields an object.
 */
package com.solmelio.gansu.common.base;

public class CommonResponse {

    public boolean _success;

    public void set_success(boolean _success) {
        this._success = _success;
    }
}
