/*
 * Holds a named common phrase in three parallel strings that TalkPhraseLabel.appendTo grows
 * together: a list of bracketed label names, an inner string of bracketed label marks, and HTML
 * content with one image tag per label.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;

public class ResumeTalkCommonPhraseDto implements Serializable {

    private String commonPhraseName;

    private String commonPhraseContent;

    private String commonPhraseInner;

    private String commonPhraseList;

    public String getCommonPhraseName() {
        return commonPhraseName;
    }

    public void setCommonPhraseName(String commonPhraseName) {
        this.commonPhraseName = commonPhraseName;
    }

    public String getCommonPhraseContent() {
        return commonPhraseContent;
    }

    public void setCommonPhraseContent(String commonPhraseContent) {
        this.commonPhraseContent = commonPhraseContent;
    }

    public String getCommonPhraseInner() {
        return commonPhraseInner;
    }

    public void setCommonPhraseInner(String commonPhraseInner) {
        this.commonPhraseInner = commonPhraseInner;
    }

    /**
     * Stays null until set; appendTo treats null as empty before appending.
     */
    public String getCommonPhraseList() {
        return commonPhraseList;
    }

    public void setCommonPhraseList(String commonPhraseList) {
        this.commonPhraseList = commonPhraseList;
    }
}
