// Stand-in backend (see Backend): a refused request, answered as {"code":<code>,"msg":<msg>}.
package server;

final class Refusal extends Exception {

    static final int BAD_SIGN = 1001;
    static final int BAD_DATA = 1002;
    static final int BAD_TOKEN = 1003;
    static final int NOT_FOUND = 1004;
    static final int NO_STARS = 1005;
    static final int NOT_ALLOWED = 1006;

    final int code;

    Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
