package api;

import java.util.List;

/**
 * Reply whose resultBody is one object rather than a map of named results; callers convert it.
 */
public class ApiDetailResponse {
    private Integer status;
    private Object resultBody;
    private List<SandboxError> errorList;
    private SandboxError error;

    public Integer getStatus() {
        return status;
    }

    public Object getResultBody() {
        return resultBody;
    }

    public List<SandboxError> getErrorList() {
        return errorList;
    }

    public SandboxError getError() {
        return error;
    }
}
