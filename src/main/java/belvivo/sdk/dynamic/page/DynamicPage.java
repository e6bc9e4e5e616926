package belvivo.sdk.dynamic.page;

/**
 * A page built from a dynamic container, the page counterpart of {@link DynamicDialog}. The
 * confirm screen holds references to its pages but calls nothing on them yet.
 */
public class DynamicPage {
}
