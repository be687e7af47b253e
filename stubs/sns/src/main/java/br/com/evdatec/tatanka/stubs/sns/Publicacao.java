// Stand-in for Amazon SNS: one message that the stand-in received through Publish.
package br.com.evdatec.tatanka.stubs.sns;

/**
 * Holds only TargetArn, MessageStructure and Message; SNS Publish also takes Subject.
 */
public class Publicacao {

	private final String targetArn;
	private final String messageStructure;
	private final String message;

	Publicacao(String targetArn, String messageStructure, String message) {
		this.targetArn = targetArn;
		this.messageStructure = messageStructure;
		this.message = message;
	}

	public String getTargetArn() {
		return targetArn;
	}

	public String getMessageStructure() {
		return messageStructure;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "Publish " + targetArn + " (" + messageStructure + "): " + message;
	}
}
