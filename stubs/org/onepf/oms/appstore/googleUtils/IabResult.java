// Stand-in for OpenIAB's IabResult (not served here): the outcome of a billing call.
package org.onepf.oms.appstore.googleUtils;

public class IabResult {
    public static final int OK = 0;
    public static final int UNPAID = 1;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
