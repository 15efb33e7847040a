/*
 * Builds text as a fixed-capacity array of int character codes, so one buffer can be refilled with
 * reset without creating Strings. Text can come from Strings, other arrays, single codes, or
 * decimal numbers with optional comma grouping. A number is first written into tmpCharacters least
 * significant digit first, then copied out in reverse order. Nothing grows the arrays, so
 * appending past capacity throws ArrayIndexOutOfBoundsException.
 */
package com.syrarix.engine.util;

import com.syrarix.engine.adapters.StaticHolder;

public class CharacterIntArray
{
  private int [] textCharacters;
  private int [] tmpCharacters;
  /**
   * index is both the write cursor and the current length, which size returns.
   */
  public int index=0;
  private boolean thousandSeparation;
  
  public  CharacterIntArray(int capacity)
  {
    textCharacters = new int[capacity];
    tmpCharacters = new int[capacity];
  }
  
  public  CharacterIntArray(int capacity,boolean thousandSeparation)
  {
    textCharacters = new int[capacity];
    tmpCharacters = new int[capacity];
    this.thousandSeparation = thousandSeparation;
  }
  
  public  CharacterIntArray(String text)
  {
    // This is sized exactly to the text, so the array is full after construction; the
    // extraCapacity constructor leaves room for more.
    textCharacters = new int[text.length()];
    tmpCharacters = new int[text.length()];
    add(text);
  }
  
  public  CharacterIntArray(String text, int extraCapacity)
  {
    textCharacters = new int[text.length()+extraCapacity];
    tmpCharacters = new int[text.length()+extraCapacity];
    add(text);
  }
  
  public void add(CharacterIntArray text)
  {
    for(int i=0;i<text.size();i++)
    {
      textCharacters[index++] = text.textCharacters[i];
    }
  }
  
  public void addUnicodeCharacter(int characterNumber)
  {
    textCharacters[index++] = characterNumber;
  }
  
  public void add(String text)
  {
    for(int i=0;i<text.length();i++)
    {
      textCharacters[index++] = StaticHolder.stringFunctions.characterAt(text,i);
    }
  }
  
  public void setThousandSeparation(boolean thousandSeparation)
  {
    this.thousandSeparation = thousandSeparation;
  }
  
  /**
   * Appends decimal digits, after a minus sign for a negative number. The do-while makes 0 still
   * produce one digit, "0".
   */
  public void add(int number)
  {
    if(number<0)
    {
      textCharacters[index++] = '-';
      number = -number;
    }
    int rest = number;
    int pos = 0;
    do
    {
      int quotient = rest/10;
      if(quotient<0) break;
      // Digits are stored least significant first; for example, 305 becomes 5, 0, 3 with pos 3.
      tmpCharacters[pos] = (rest-quotient*10) % 10;
      pos++;
      rest = quotient;
    }
    while(rest!=0);
    
    for(int i=0;i<pos;i++)
    {
      // Commas go before each digit that has a multiple of three digits remaining, except the
      // first. For example, 1234567 gives pos 7, so commas come before i=1 and i=4, producing
      // 1,234,567.
      if(this.thousandSeparation && (pos-i)%3==0 && i!=0)
      {
        textCharacters[index++] = ','; // putting a comma
      } 
      // Adding '0' to a digit value 0 to 9 gives that digit's character code.
      textCharacters[index++] = tmpCharacters[pos-i-1] + '0';
    }
  }
  
  public void reset()
  {
    index = 0;
  }
  
  public int size()
  {
    return index;
  }
  
  public int get(int i)
  {
    return textCharacters[i];
  }
  
  public String asText()
  {
    String txt="";
    for(int i=0;i<index;i++)
    {
      // This produces each stored code as a number followed by a comma, for example "72,105,".
      txt+=textCharacters[i]+",";
    }
    return txt;
  }
  
  public void addAndPadBefore(String character, CharacterIntArray cia, int maxWidth)
  {
    // If cia is already maxWidth long or longer, w is zero or negative and no padding is added.
    // The pad String is appended whole each time.
    int w = maxWidth-cia.size();
    for(int i=0;i<w;i++)
    {
      add(character);
    }
    add(cia);
  }
  
  public void addAndPadAfter(String character,CharacterIntArray cia, int maxWidth)
  {
    int w = maxWidth - cia.size();
    add(cia);
    for(int i=0;i<w;i++)
    {
      add(character);
    }
  }
  
  public void addSeveral(int num,String character)
  {
    for(int i=0;i<num;i++)
    {
      add(character);
    }
  }

  /**
   * Returns the capacity, not the current length.
   */
  public int maxSize()
  {
    return textCharacters.length;
  }

}
