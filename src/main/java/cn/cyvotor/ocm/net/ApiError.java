package cn.cyvotor.ocm.net;

/**
 * 接口返回的 state 不为 1 时抛出：code 为 state，message 为 msg
 */
public class ApiError extends RuntimeException {

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
