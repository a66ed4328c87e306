package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.json.GsonCustomization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Envelope of every server reply: status 1 means success, resultBody holds the named results, and
 * failures come as errorList and/or a single error.
 */
public class ApiResponse {
    private Integer status;
    private Map<String, Object> resultBody;
    private List<SandboxError> errorList;
    private SandboxError error;

    public ApiResponse() {
    }

    public ApiResponse(SandboxError error) {
        this.error = error;
    }

    public ApiResponse(List<SandboxError> errorList) {
        this.errorList = errorList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Map<String, Object> getResultBody() {
        return resultBody;
    }

    public List<SandboxError> getErrorList() {
        return errorList;
    }

    public SandboxError getError() {
        return error;
    }

    /**
     * All errors of this reply, the list first and then the single error; empty, never null.
     */
    public List<SandboxError> getSandboxErrorList() {
        List<SandboxError> all = new ArrayList<>();
        if (errorList != null) {
            all.addAll(errorList);
        }
        if (error != null) {
            all.add(error);
        }
        return all;
    }

    /**
     * Converts the resultBody entry under key into type, or returns null when there is none. Dates
     * in it are the server's ISO-8601 text (GsonCustomization).
     */
    public <T> T getBody(String key, Class<T> type) {
        if (resultBody == null || resultBody.get(key) == null) {
            return null;
        }
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonCustomization()).create();
        return gson.fromJson(gson.toJsonTree(resultBody.get(key)), type);
    }
}
