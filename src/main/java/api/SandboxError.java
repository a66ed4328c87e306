package api;

/**
 * One error entry of a server reply: a numeric code and its text. Both may be missing.
 */
public class SandboxError {
    private Integer errorCode;
    private String errorMsg;

    public SandboxError() {
    }

    public SandboxError(Integer errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
