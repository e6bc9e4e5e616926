/*
 * Abstract submit step taking the form's text, question code and up to three image files.
 */
package cn.belvivo.feedback.feedback;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import java.io.File;

public abstract class FeedbackPresenter extends BaseLifeCyclePresenter {

    abstract void submit(String content, String questionCode, File file1, File file2, File file3);

}
