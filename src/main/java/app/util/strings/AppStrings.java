package app.util.strings;

public class AppStrings {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
