package com.ixvavex.util;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;

public class ColoredDefaultStyledDocument extends DefaultStyledDocument
{
	private static final long serialVersionUID=1L;
	
	/**
	 * Scanner states for doProcessLine; they use the same values as the states in
	 * ColoredPlainView.
	 */
	private static final int TEXT=0;
	private static final int KEYWORD=1;
	private static final int STRING=2;
	private static final int COMMENT=3;
	private static final int MULTILINECOMMENT=4;
	
	/**
	 * Set on every insert and removal; the view clears it once it has repainted.
	 */
	private boolean needRedraw=false;
	
	public ColoredDefaultStyledDocument()
	{
		super();
		// Field initializers run right after super() returns, so documentListener is already
		// assigned when it is registered here.
		addDocumentListener(documentListener);
	}
	
	public ColoredDefaultStyledDocument(AbstractDocument.Content c,StyleContext styles)
	{
		super(c,styles);
		addDocumentListener(documentListener);
	}
	
	public ColoredDefaultStyledDocument(StyleContext styles)
	{
		super(styles);
		addDocumentListener(documentListener);
	}
	
	private DocumentListener documentListener=new DocumentListener()
	{
		public void insertUpdate(DocumentEvent e)
		{
			processLine(e);
		}
		
		public void removeUpdate(DocumentEvent e)
		{
			processLine(e);
		}
		
		// Attribute-only changes leave the text unchanged, so they cause no rescan.
		public void changedUpdate(DocumentEvent e)
		{
			
		}
	};
	
	private void processLine(DocumentEvent e)
	{ //逐行进行着色
		needRedraw=true;
		
		int startOffset,endOffset;
		int startIndex,endIndex;
		
		startOffset=e.getOffset(); //发生变化处偏移值
		// An insert of 5 characters at offset 10 gives 10..14, so lines from 10's line through
		// 14's line are always rescanned.
		endOffset=startOffset+e.getLength()-1; //发生变化结尾处偏移值
		
		Element root=getDefaultRootElement();
		startIndex=root.getElementIndex(startOffset);
		endIndex=root.getElementIndex(endOffset);
		int count=root.getElementCount();
		
		for(int i=startIndex;i<count;i++)
		{ //向下遍历影响范围直到不影响
			boolean lineDone=doProcessLine(i);
			if(i>=endIndex && lineDone)
			{
				break;
			}
		}
	}
	
	private boolean doProcessLine(int currentElementIndex)
	{
		int startOffset,endOffset;
		String text;
		MutableAttributeSet attr;
		int currentState;
		boolean nextLineIsComment;
		
		nextLineIsComment=false;
		
		Element root=getDefaultRootElement();
		Element currentElement=root.getElement(currentElementIndex);
		startOffset=currentElement.getStartOffset();
		endOffset=currentElement.getEndOffset();
		try
		{
			// The length excludes the newline that ends every line element.
			text=this.getText(startOffset,endOffset-startOffset-1);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
			// Returning true stops the downward propagation in processLine.
			return true;
		}
		
		char[] charArray=text.toCharArray();
		
		attr=(MutableAttributeSet)root.getElement(currentElementIndex).getAttributes();

		currentState=TEXT;
		
		int count=text.length();
		int last=count-1;
		
		if(attr.isDefined("startIsComment"))
		{ //该行以注释开始则以该行为多行注释开头
			currentState=MULTILINECOMMENT;
			nextLineIsComment=true;
		}
		
		// Index in the line where the current construct began; string and comment searches start
		// from it.
		int left=0; //先后比较符前
		for(int i=0;i<count;i++)
		{
			char ch=charArray[i];
			switch(currentState)
			{
			case TEXT: //普通文本
			{
				boolean testKeyword;
				// Word characters are only collected; this scan needs just string and comment
				// boundaries, so keywords are not checked here.
				if(Character.isLetter(ch) || Character.isDigit(ch) || ch=='_')
				{
					if(i==last)
					{
						testKeyword=true; //数字字母或下划线，末尾则检查关键字
					}
					else
					{
						testKeyword=false;
					}
				}
				else
				{
					testKeyword=true; //其它字符开始检查关键字
				}
				
				if(ch=='/')
				{ //单行或多行注释开头
					// A '/' only opens a possible comment; the next character decides which kind.
					currentState=COMMENT;
					left=i;
				}
				else if(ch=='"')
				{ //字符创开头
					currentState=STRING;
					left=i;
				}
				else
				{
					if(testKeyword)
					{
						left=i+1;
					}
				}
				break;
			}
			case KEYWORD:
			{
				break;
			}
			case STRING: //字符串
			{
				// Starts after the opening quote so that quote is not matched as its own end.
				int tmp=text.indexOf("\"",left+1); //从后一个字符起搜索
				if(tmp!=-1)
				{
					currentState=TEXT; //找到字符串结束符退出该状态
					if(charArray[tmp-1]=='\\')
					{ //可能是转义符导致的假字符串结束符，也可能是连续转义符
						int tmpCount=1; //转义符计数
						for(int tmpIndex=tmp-2;tmpIndex>=left && charArray[tmpIndex]=='\\';tmpIndex--)
						{
							tmpCount++;
						}
						// An odd count of backslashes escapes the quote, so the string continues.
						// For example, in "a\" one backslash means the string is not closed, while
						// in "a\\" two backslashes mean it is closed.
						if(tmpCount%2!=0)
						{
							currentState=STRING;
						}
					}
					i=tmp;
					left=i;
				}
				else
				{
					// An unclosed string ends the scan, and the next line inherits whatever
					// nextLineIsComment holds so far.
					return setLineCommentFlag(currentElementIndex+1,nextLineIsComment);
				}
				break;
			}
			case COMMENT: //单行或多行注释开头
			{
				if(ch=='/')
				{ //单行注释以本行为单行注释
					nextLineIsComment=false;
					// "//" comments out the rest of the line, so no block comment carries into the
					// next line.
					return setLineCommentFlag(currentElementIndex+1,nextLineIsComment);
				}
				else if(ch=='*')
				{ //多行注释
					int tmp=text.indexOf("*/",left+2);
					if(tmp!=-1)
					{
						currentState=TEXT; //退出多行注释状态
						i=tmp+1;
						left=i+1;
						nextLineIsComment=false;
					}
					else
					{
						nextLineIsComment=true;
						return setLineCommentFlag(currentElementIndex+1,nextLineIsComment);
					}
				}
				else if(ch=='"')
				{ //字符串开始
					currentState=STRING;
					left=i;
				}
				else
				{
					// A lone '/' is plain text.
					currentState=TEXT;
					left=i;
				}
				break;
			}
			case MULTILINECOMMENT: //多行注释
			{
				// Here left is 0 at line start, so the search begins at the start of the line.
				int tmp=text.indexOf("*/",left);
				if(tmp!=-1)
				{
					currentState=TEXT;
					i=tmp+1;
					left=i+1;
					nextLineIsComment=false;
				}
				else
				{
					nextLineIsComment=true;
					return setLineCommentFlag(currentElementIndex+1,nextLineIsComment);
				}
				break;
			}
			}
		}
		
		// An empty line that starts inside a comment passes the flag on unchanged, because the
		// loop body never runs.
		return setLineCommentFlag(currentElementIndex+1,nextLineIsComment);
	}
	
	/**
	 * Returns true when the next line already has the wanted flag or there is no next line,
	 * meaning propagation may stop. Returns false when it had to add or remove the flag.
	 */
	private boolean setLineCommentFlag(int elementIndex,boolean isComment)
	{ //设置下一行的注释标志
		boolean notNeedProcess=true;
		
		Element root=getDefaultRootElement();
		Element element=root.getElement(elementIndex);
		if(element!=null)
		{
			MutableAttributeSet attr=(MutableAttributeSet)element.getAttributes();
			if(isComment)
			{
				if(!attr.isDefined("startIsComment"))
				{
					// Modifies the element's attribute set in place while the listener runs within
					// the document's edit.
					attr.addAttribute("startIsComment","startIsComment");
					notNeedProcess=false;
				}
			}
			else
			{
				if(attr.isDefined("startIsComment"))
				{
					attr.removeAttribute("startIsComment");
					notNeedProcess=false;
				}
			}
		}
		
		return notNeedProcess;
	}
	
	/**
	 * Called by ColoredPlainView to clear the flag after it repaints.
	 */
	public void setNeedRedraw(boolean redraw)
	{
		needRedraw=redraw;
	}
	
	public boolean getNeedRedraw()
	{
		return needRedraw;
	}
}
