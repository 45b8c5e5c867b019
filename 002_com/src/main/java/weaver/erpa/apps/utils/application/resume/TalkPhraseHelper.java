/*
 * Grows a resume talk common phrase by appending plain text to its list, inner and content fields
 * together, or by letting a label append itself.
 */
package weaver.erpa.apps.utils.application.resume;

import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;
import weaver.erpa.apps.entity.application.resume.enums.TalkPhraseLabel;

public class TalkPhraseHelper {
	//添加文本内容到常用意向话术
	public static void appendText(ResumeTalkCommonPhraseDto resumeTalkCommonPhrase, String text){
		String list = resumeTalkCommonPhrase.getCommonPhraseList();
		String inner = resumeTalkCommonPhrase.getCommonPhraseInner();
		String content = resumeTalkCommonPhrase.getCommonPhraseContent();
		// A null field counts as empty, so appending "Hi" to a null list gives "Hi", not "nullHi".
		resumeTalkCommonPhrase.setCommonPhraseList(String.format("%s%s", list == null ? "": list, text));
		resumeTalkCommonPhrase.setCommonPhraseInner(String.format("%s%s", inner == null ? "": inner, text));
		resumeTalkCommonPhrase.setCommonPhraseContent(String.format("%s%s", content == null ? "": content, text));
	}
	//添加变量到常用意向话术
	public static void appendLabel(ResumeTalkCommonPhraseDto resumeTalkCommonPhrase, TalkPhraseLabel label){
		// The label decides how it writes itself into the phrase.
		label.appendTo(resumeTalkCommonPhrase);
	}
}
