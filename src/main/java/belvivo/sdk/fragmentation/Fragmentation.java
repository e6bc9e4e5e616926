package belvivo.sdk.fragmentation;

import belvivo.sdk.fragmentation.helper.ExceptionHandler;

/**
 * Process-wide settings of the fragment stack: the debug stack view mode, the debug flag and the
 * handler told about exceptions of fragment transactions. Set once at start through builder()...install().
 */
public class Fragmentation {

    /** No stack view. */
    public static final int NONE = 0;
    /** The stack view opens when the device is shaken. */
    public static final int SHAKE = 1;
    /** The stack view opens from a floating bubble. */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation INSTANCE;

    private final boolean debug;
    private final int mode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        this.debug = builder.debug;
        // The stack view is a debugging aid only.
        this.mode = builder.debug ? builder.mode : NONE;
        this.handler = builder.handler;
    }

    /** The installed settings; defaults (no debug, no stack view, no handler) before install. */
    public static Fragmentation getDefault() {
        if (INSTANCE == null) {
            synchronized (Fragmentation.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return INSTANCE;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = NONE;
        private ExceptionHandler handler;

        /** NONE, SHAKE or BUBBLE. */
        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                INSTANCE = new Fragmentation(this);
                return INSTANCE;
            }
        }
    }
}
