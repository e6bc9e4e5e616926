/*
 * Wraps a single word string, and the getter returns null until the setter has run.
 */
package cn.belvivo.cccx_go.dto;

public class WordsDTO {
    String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
