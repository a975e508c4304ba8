/*
 * Plain pair of question text and answer text, each read and written through its own getter and
 * setter with no checks.
 */
package com.solrato.laolv.bean.oil;

/**
 * 自助加油常见问题中的一条。
 */
public class SelfServeCommonQuestionsBean {

    private String question;//问题
    private String answer;//回答

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
