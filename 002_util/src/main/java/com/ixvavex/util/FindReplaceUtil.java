/*
 * Finds, or finds and replaces, a string in a JTextComponent, starting from the current selection
 * and caret and selecting each hit so the user sees it. Case-insensitive and whole-word matching
 * go to StringUtil variants, and plain matching to String.indexOf and lastIndexOf. Replace-all
 * resets the caret to the start and loops until no match is left.
 */
package com.ixvavex.util;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class FindReplaceUtil {
	/*
	 * 文本查找和替换共用函数
	 * @param textComponent 文本组件
	 * @param strFind 要查找/替换的字符串
	 * @param strReplaceWith 要替换的字符串
	 * @param forward 是否向后查找/替换(from caret position)
	 * @param ignoreCase 是否忽略大小写
	 * @param wholeWord 是否为完整单词
	 * @param bReplace 是否为替换
	 * @param bForAll 是否全部替换
	 * @return int 若是查找/替换字符串的位置	若否 -1
	 */
	public static int doFindReplace(JTextComponent textComponent, String strFind, String strReplaceWith
			, boolean forward
			, boolean ignoreCase
			, boolean wholeWord
			, boolean bReplace
			, boolean bForAll
			) {		
		int iPos = -1;
		//strFind,strReplaceWith 入参合法性检查
		if (strFind==null || strFind.length()==0)
		{
			return iPos;
		}
		
		// Find-all is rejected, as only replace can loop.
		if (!bReplace && bForAll)
		{//查找全部不合法
			return iPos;
		}
		
		if (strReplaceWith==null && bReplace)
		{//替换功能参数不合法 (替换字符串必须)
			return iPos;
		}
		
		if (bReplace && bForAll)
		{
			//从头向尾搜索
			forward = true;
			textComponent.setSelectionStart(0);
			textComponent.setSelectionEnd(0);
			textComponent.setCaretPosition(0);
		}
		int len = 0;
		Document doc = null;
		do {
			String text = null;
			doc = textComponent.getDocument();
			len = doc.getLength();
			try {
				text = doc.getText(0, len);
			} catch (BadLocationException ex) {
				ex.printStackTrace();
				break;
			}
			if (forward)
			{//从前向后开始搜索
				int s = textComponent.getSelectionEnd();
				int c = textComponent.getCaretPosition();
				// Forward search starts at the later of selection end and caret, so a hit that is
				// already selected is skipped: in "abcabc", searching "bc" from 0 selects 1..3,
				// and the next call starts at 3 and finds 4.
				int offset = (s>=c) ? s : c;			
				if (ignoreCase)
				{//忽略大小写
					if (wholeWord)
					{//完整单词
						iPos = StringUtil.ignoreCaseWholeWordIndexOf(text, strFind, offset);
					}
					else
					{//全匹配
						iPos = StringUtil.ignoreCaseIndexOf(text, strFind, offset);
					}
				}
				else
				{//区分大小写
					if (wholeWord)
					{//完整单词
						iPos = StringUtil.wholeWordIndexOf(text, strFind, offset);
					}
					else
					{//全匹配
						iPos = text.indexOf(strFind, offset);
					}
				}	
			}
			else
			{
				int s = textComponent.getSelectionStart();
				int c = textComponent.getCaretPosition();
				int offset = (s<=c) ? s : c;
				// Backward search starts one before the earlier of selection start and caret, so
				// the selected hit is not found again: with 4..6 selected, lastIndexOf("bc", 3)
				// gives 1.
				offset--;
				if (ignoreCase)
				{//忽略大小写
					if (wholeWord)
					{//完整单词
						iPos = StringUtil.ignoreCaseWholeWordLastIndexOf(text, strFind, offset);
					}
					else
					{//全匹配
						iPos = StringUtil.ignoreCaseLastIndexOf(text, strFind, offset);
					}
				}
				else
				{//区分大小写
					if (wholeWord)
					{//完整单词
						iPos = StringUtil.wholeWordLastIndexOf(text, strFind, offset);
					}
					else
					{//全匹配
						iPos = text.lastIndexOf(strFind, offset);
					}
				}
			}	
			//查找不到，退出
			if (iPos == -1)
			{
				break;
			}

			//显示搜索结果
			textComponent.setSelectionStart(iPos);
			textComponent.setSelectionEnd(iPos + strFind.length());
			//替换功能
			if(bReplace)
			{
				textComponent.replaceSelection(strReplaceWith);
				// For a single replace the new text is selected, so a following forward search
				// starts after it; replace-all continues from where replaceSelection leaves the
				// caret.
				if(!bForAll) {
					textComponent.setSelectionStart(iPos);
					textComponent.setSelectionEnd(iPos+strReplaceWith.length());
				}
			}
		}while(bForAll);
		return iPos;
	}	
	
}
