/*
 * Models a provider query outcome as one of two final subclasses: Error carries a fixed code, and
 * Value holds an Object. Values come only from the nested factories' wrap methods; their create
 * methods build nothing.
 */
package atd.result;

/**
 * Outcome of a provider query: either a value or an error code.
 */
public abstract class ProviderResult {

    public static final class Error extends ProviderResult {
        public enum ErrorCode {
            UNSUPPORTED_OR_DEPRECATED,
            MISSING_PERMISSION,
            NULL_OR_BLANK
        }

        private final ErrorCode code;

        public Error(ErrorCode code) {
            this.code = code;
        }

        public ErrorCode getCode() {
            return code;
        }
    }

    public static final class Value extends ProviderResult {
        private final Object value;

        /**
         * Private, so each Value comes from a wrap method; an int or boolean argument is boxed
         * into the Object field.
         */
        private Value(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public static final class IntResultFactory {
            /**
             * Returns the argument unchanged, with no wrapping.
             */
            public static int create(int value) {
                return value;
            }

            public static Value wrap(int value) {
                return new Value(value);
            }
        }

        public static final class StringResultFactory {
            public static String create(String value) {
                return value;
            }

            public static Value wrap(String value) {
                return new Value(value);
            }
        }

        public static final class BooleanResultFactory {
            public static boolean create(boolean value) {
                return value;
            }

            public static Value wrap(boolean value) {
                return new Value(value);
            }
        }
    }
}
