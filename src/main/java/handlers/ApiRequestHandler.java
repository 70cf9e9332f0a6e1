package handlers;

import java.io.Serializable;

import retrofit2.Response;

/**
 * Base of the synchronous maker-API requests that the workers run (network.requests.*): send
 * checks the request, runs the call on the calling thread and hands the response through
 * handleResponse. HTTP error statuses come back as a Response; transport failures are thrown.
 */
public abstract class ApiRequestHandler {
    /**
     * Set by callers whose request carries the temporary token as a Bearer header. The subclasses
     * add that header themselves; this only records that the request needs it.
     */
    public boolean requiresAuth;

    public abstract void validateRequest(Serializable request);

    public abstract Response execute(Serializable request);

    public abstract Response handleResponse(Serializable request, Response data);

    public final Response send(Serializable request) {
        validateRequest(request);
        return handleResponse(request, execute(request));
    }
}
