package com.quaterio.rtmanager.otx.busMon_otx2.parser.exception;

public class ParserException extends Exception
{

	private static final long serialVersionUID = -4764597910018901723L;

	 private String message; 
	 
	 
	 /** This field store information of caused exception. */
	 private Throwable cause;


	 /**
	  * Neither a message nor a cause is set; both stored fields stay null.
	  */
	 public ParserException()
	 {
		 super();
	 }

	 /**
	 * Create exception with cause.
	 * 
	 * @param message contain information for exception message.
	 * @param cause contain information related to caused process.
	 */
	 public ParserException(String message, Throwable cause)
	 {
		 // The message and cause fields repeat what the superclass receives; whichever one a
		 // constructor does not take stays null.
		 super(message, cause);
		 this.message = message;
		 this.cause = cause;
	 }


	 /**
	 * Create exception with message
	 * 
	 * @param message contain information for exception message.
	 */
	 public ParserException(String message)
	 {
		 super(message);
		 this.message = message;
	 }


	 /**
	 * Create exception with cause.
	 * 
	 * @param cause contain information related to caused process.
	 */
	 public ParserException(Throwable cause)
	 {
		 // The stored message field stays null here, even though the superclass may derive its own
		 // message from the cause.
		 super(cause);
		 this.cause = cause;
	 }
}
