/*
 * Lexer for query result text that splits the buffer into end-of-line, plain text, error text and
 * SQL text tokens. A state machine keeps its position in state between calls: -1 at a line start,
 * 0 in plain text, 1 after a line-leading '>', 2 in error text and 3 in SQL text. A line starting
 * with '>E' or '>S' begins an error or SQL token that may span lines and ends at a 0x3 character.
 */
package app.ui;

import org.netbeans.editor.Syntax;
import org.netbeans.editor.TokenID;

/**
* Lexer for results text format.
*/
public final class ScriptSyntax extends Syntax{
  /** Constructor.
   */
  public ScriptSyntax(){
    tokenContextPath=SqlResultsTokenContext.contextPath;
  }

  public final TokenID parseToken(){
    // At the start of the buffer or just after a newline, a '>' counts as line-leading.
    boolean afterLineEnd=offset<=0 || buffer[offset-1]=='\n';

    while(offset<stopOffset){
      final char actChar=buffer[offset];

      switch(state){
        case -1:
          switch(actChar){
            case '>':
              // A line-leading '>' moves to state 1 and keeps afterLineEnd true; anywhere else it
              // moves to state 0 and clears it.
              afterLineEnd=(afterLineEnd==true?(state=1)==1:(state=0)==1);
              break;
            case '\n':
              offset++;
              return SqlResultsTokenContext.eolToken;
            default:
              state=0;
              afterLineEnd=false;
          }
          break;

        case 0:
          switch(actChar){
            case '\n':  // text token; continue until the end-of-line
            case '\r':
              state=-1;
              offset++;
              // The newline or carriage return is consumed as part of the text token.
              return SqlResultsTokenContext.textToken;
          }
          break;

        case 1:  // normally non-text-line
          afterLineEnd=false;
          switch(actChar){
            case 'E':   // ERROR text
              state=2;
              break;

            case 'S':   // SQL text
              state=3;
              break;

            case '\n':   // end of line
              afterLineEnd=true;
              state=-1;
              break;
          }
          break;

        case 2:  // E after a line-leading '>' -> ERROR message
          afterLineEnd=false;
          switch(actChar){
            case '\n':   // end of line
              afterLineEnd=true;
              break;

            case 0x3:   // ^C ends the error text
              state=-1;
              offset++;
              return SqlResultsTokenContext.errorTextToken;
          }
          break;

        case 3:  // S after a line-leading '>' -> SQL statement
          afterLineEnd=false;
          switch(actChar){
            case '\n':  // end of line
              afterLineEnd=true;
              break;

            case 0x3:   // ^C end of sql text
              state=-1;
              offset++;
              return SqlResultsTokenContext.sqlTextToken;
          }
          break;
      }

      offset++;
    }

    // Running out of buffer ends the current token at the buffer end; states -1 and 1 fall through
    // to a text token.
    if(lastBuffer){
      switch(state){
        case 0:
          return SqlResultsTokenContext.textToken;
        case 2:
          return SqlResultsTokenContext.errorTextToken;
        case 3:
          return SqlResultsTokenContext.sqlTextToken;
      }
    }

    switch(state){
      case 2:
        return SqlResultsTokenContext.errorTextToken;
      case 3:
        return SqlResultsTokenContext.sqlTextToken;
      default:
        return SqlResultsTokenContext.textToken;
    }
  }
}
