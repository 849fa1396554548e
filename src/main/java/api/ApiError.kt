package api

/** A failed service call: which call ([type]), the HTTP status ([code]) and the reply body. */
class ApiError(val type: ApiErrorType, val code: Int, val body: String = "") {
    /** Which call failed (the screens that sort errors by call read it under this name). */
    fun errorCode(): ApiErrorType = type
}
