package com.ixvavex.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.ViewFactory;

//着色
public class ColoredPlainView extends PlainView
{
	private static final Color textColor=new Color(0,0,0);
	private static final Color keywordColorJava=new Color(0,0,255);
	private static final Color keywordColorAutoRunner=new Color(127,0,85);
	private static final Color stringColor=new Color(255,0,0);
	private static final Color commentColor=new Color(0,255,0);
	
	private static final int TEXT=0;
	private static final int KEYWORD=1;
	private static final int STRING=2;
	private static final int COMMENT=3;
	private static final int MULTILINECOMMENT=4;
	
	public ColoredPlainView(Element elem)
	{
		super(elem);
	}
	
	/**
	 * Lets super draw the selected text and supply the return position, then paints colored glyphs
	 * over the same span, so selected text keeps its syntax colors.
	 */
	protected int drawSelectedText(Graphics g,int x,int y,int startPos,int endPos) throws BadLocationException
	{
		int iRet;
		
		iRet=super.drawSelectedText(g,x,y,startPos,endPos);
		drawUnselectedText(g,x,y,startPos,endPos);
		
		return iRet;
	}
	
	protected int drawUnselectedText(Graphics g,int x,int y,int startPos,int endPos) throws BadLocationException
	{
		Document doc;
		Segment segment;
		Element root;
		Element lineElement;
		
		doc=getDocument();
		segment=new Segment();
		root=doc.getDefaultRootElement();
		lineElement=root.getElement(root.getElementIndex(startPos));
		
		// Partial-line draws restart at the line start, after the container's left inset, so the
		// string and comment state is scanned from the beginning of the line. endPos is unchanged.
		if(endPos>startPos && x>0)
		{ //从行首开始绘制
			x=getContainer().getInsets().left;
			startPos=lineElement.getStartOffset();
		}
		
		int currentState=TEXT;
		// Text is read only up to endPos, so a partial draw scans just the part of the line up to
		// the requested end.
		int count=endPos-startPos;
		int last=count-1;
		String text=null;
		try
		{
			text=doc.getText(startPos,count);
		}
		catch(BadLocationException e)
		{
			e.printStackTrace();
			return x;
		}
		char[] charArray=text.toCharArray();
		AttributeSet attr=lineElement.getAttributes();
		
		if(attr.isDefined("startIsComment"))
		{ //该行以注释开始则以该行为多行注释开头
			currentState=MULTILINECOMMENT;
		}
		
		// Index of the first character not yet drawn; each draw call advances x by the width it
		// drew.
		int left=0; //先后比较符前
		String str=null;
		for(int i=0;i<count;i++)
		{
			char ch=charArray[i];
			switch(currentState)
			{
			case TEXT: //普通文本
			{
				boolean testKeyword=false;
				boolean specialChar=false;
				// Runs of letters, digits and underscores are collected and drawn only when a
				// different character arrives or the last character is reached.
				if(Character.isLetter(ch) || Character.isDigit(ch) || ch=='_')
				{
					if(i==last)
					{
						// At the last character the word includes it. For example, a line ending
						// in "int" draws all three letters here.
						str=text.substring(left);
						testKeyword=true; //数字字母或下划线，末尾则检查关键字
						specialChar=false;
					}
				}
				else
				{
					// For "int x", at the space (i=3) str becomes "int". It is drawn in the Java
					// color if Keyword.isJava accepts it, and the space is then drawn as plain
					// text.
					str=text.substring(left,i);
					testKeyword=true; //其它字符开始检查关键字
					specialChar=true;
				}
				
				if(testKeyword)
				{
					int tmp=str.length();
					if(tmp>0)
					{
						// Fills segment with the word so drawTabbedText can expand tabs through
						// this view.
						doc.getText(startPos+left,tmp,segment);
						if(Keyword.isJava(str))
						{
							g.setColor(keywordColorJava);
						}
						else if(Keyword.isProduct(str))
						{
							g.setColor(keywordColorAutoRunner);
						}
						else
						{
							g.setColor(textColor);
						}
						x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
					}
				}
				
				if(ch=='/')
				{ //单行或多行注释开头
					if(i<last)
					{
						char tmp=charArray[i+1];
						if(tmp=='/' || tmp=='*')
						{
							g.setColor(commentColor);
						}
						else
						{
							g.setColor(textColor);
						}
					}
					else
					{
						g.setColor(textColor);
					}
					doc.getText(startPos+i,1,segment);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+i);
					currentState=COMMENT;
					// left moves past the '/' so it is not drawn again.
					left=i+1;
				}
				else if(ch=='"')
				{ //字符创开头
					doc.getText(startPos+i,1,segment);
					g.setColor(stringColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+i);
					currentState=STRING;
					left=i+1;
				}
				else
				{
					if(specialChar)
					{
						doc.getText(startPos+i,1,segment);
						g.setColor(textColor);
						x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+i);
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
				// left is already past the opening quote, so that quote cannot match.
				int tmp=text.indexOf("\"",left);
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
						if(tmpCount%2!=0)
						{
							currentState=STRING;
						}
					}
					// Draws from left through the closing or escaped quote, inclusive (tmp+1-left
					// characters).
					doc.getText(startPos+left,tmp+1-left,segment);
					g.setColor(stringColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
					i=tmp;
					left=i+1;
				}
				else
				{
					// An unclosed string colors the rest of the text and ends the line.
					doc.getText(startPos+left,count-left,segment);
					g.setColor(stringColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
					return x;
				}
				break;
			}
			case COMMENT: //单行或多行注释开头
			{
				if(ch=='/')
				{ //单行注释以本行为单行注释
					// Draws from the second '/' to the end in the comment color.
					doc.getText(startPos+left,count-left,segment);
					g.setColor(commentColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
					return x;
				}
				else if(ch=='*')
				{ //多行注释
					int tmp=text.indexOf("*/",left+1);
					if(tmp!=-1)
					{
						doc.getText(startPos+left,tmp+2-left,segment);
						g.setColor(commentColor);
						x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
						currentState=TEXT; //退出多行注释状态
						i=tmp+1;
						left=i+1;
					}
					else
					{
						doc.getText(startPos+left,count-left,segment);
						g.setColor(commentColor);
						x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
						return x;
					}
				}
				else if(ch=='"')
				{ //字符串开始
					doc.getText(startPos+i,1,segment);
					g.setColor(stringColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+i);
					currentState=STRING;
					left=i+1;
				}
				else
				{
					// The current character is drawn only if it is last. Otherwise left=i makes
					// TEXT state draw it with the next run.
					if(i==last)
					{
						doc.getText(startPos+i,1,segment);
						g.setColor(textColor);
						x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+i);
					}
					currentState=TEXT;
					left=i;
				}
				break;
			}
			case MULTILINECOMMENT: //多行注释
			{
				int tmp=text.indexOf("*/",left);
				if(tmp!=-1)
				{
					doc.getText(startPos+left,tmp+2-left,segment);
					g.setColor(commentColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
					currentState=TEXT;
					i=tmp+1;
					left=i+1;
				}
				else
				{
					doc.getText(startPos+left,count-left,segment);
					g.setColor(commentColor);
					x=Utilities.drawTabbedText(segment,x,y,g,this,startPos+left);
					return x;
				}
				break;
			}
			}
		}
		
		return x;
	}
	
	/**
	 * PlainView uses this value in place of the document's tab size when it expands tabs.
	 */
	protected int getTabSize()
	{
		return 4;
	}
	
	public void insertUpdate(DocumentEvent changes,Shape a,ViewFactory f)
	{
		super.insertUpdate(changes,a,f);
		ColoredDefaultStyledDocument doc=(ColoredDefaultStyledDocument)getDocument();
		// The document sets needRedraw on every edit, so every insert repaints the whole container
		// once, and lines below the edit pick up new comment states.
		if(doc.getNeedRedraw())
		{ //重绘注释不结束的行到末尾
			doc.setNeedRedraw(false);
			getContainer().repaint();
		}
	}
	
	public void removeUpdate(DocumentEvent changes,Shape a,ViewFactory f)
	{
		super.removeUpdate(changes,a,f);
		ColoredDefaultStyledDocument doc=(ColoredDefaultStyledDocument)getDocument();
		if(doc.getNeedRedraw())
		{ //重绘注释不结束的行到末尾
			// Same full repaint as insertUpdate, for removals.
			doc.setNeedRedraw(false);
			getContainer().repaint();
		}
	}
}
