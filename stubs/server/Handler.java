// Stand-in for the app's own backend (the real one commands drivers' cars and can't be had here):
// one handler answers one path "<service>/<api>/<version>" of that backend.
package server;

import java.util.Map;

/**
 * Answers one backend path from the request's parsed form and the stand-in's state. What it returns
 * becomes the "data" of {"code":0,"message":"","data":...}; to refuse, it throws {@link Refusal}.
 */
public interface Handler {

    Object answer(Map<String, String> form, ServerState state);

    /** A business failure: answered as {"code":code,"message":message,"data":null}. */
    class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        /** The data answered with the failure, for a failure the app reads more from (null by default). */
        public Object data;

        public Refusal(int code, String message, Object data) {
            this(code, message);
            this.data = data;
        }
    }
}
