package com.dorvevia.egg.Util.Network.Exception;

/**
 * A failed request: a server refusal (head.code, head.msg) or a client-side code from
 * CustomException. The code reference is kept as given, since ApiUtil compares codes with ==.
 */
public class ApiException extends Exception {

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
