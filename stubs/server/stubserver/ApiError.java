package stubserver;

// Stand-in for the app's backend, which can't be had: a failure answered as
// {"result_code":code,"result_mag":message} (still HTTP 200).

public class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
