/*
 * Stand-in for the third-party class com.gangtiexia.service.Mail (a mail-sending helper), written
 * for this project from its callers (com.mj.reflect.ErrorReportTask); it is not the vendor's code.
 */
package com.gangtiexia.service;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.util.Date;
import java.util.Properties;

/**
 * One mail, sent through Jakarta Mail to the SMTP server named by the system properties
 * mail.smtp.host and mail.smtp.port (port 25 when unset). The user name and password are used for
 * SMTP authentication only when both are non-empty and the server offers it. The body is sent as
 * HTML (the callers write "<br/>" line breaks).
 */
public class Mail {
	private static final String TIMEOUT_MS = "10000";

	private final String user;
	private final String pass;
	private String[] to;
	private String from;
	private String subject;
	private String body;

	public Mail(String user, String pass) {
		this.user = user;
		this.pass = pass;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Sends the mail. Returns false without sending when no SMTP host is set or there is no
	 * recipient; a failure while sending is thrown.
	 */
	public boolean send() throws Exception {
		String host = System.getProperty("mail.smtp.host");
		if (host == null || host.length() == 0)
			return false;
		if (to == null || to.length == 0)
			return false;
		String port = System.getProperty("mail.smtp.port");

		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port == null || port.length() == 0 ? "25" : port);
		props.put("mail.smtp.connectiontimeout", TIMEOUT_MS);
		props.put("mail.smtp.timeout", TIMEOUT_MS);
		props.put("mail.smtp.writetimeout", TIMEOUT_MS);

		Authenticator authenticator = null;
		if (user != null && user.length() > 0 && pass != null && pass.length() > 0) {
			props.put("mail.smtp.auth", "true");
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, pass);
				}
			};
		}
		Session session = Session.getInstance(props, authenticator);

		MimeMessage message = new MimeMessage(session);
		if (from != null && from.length() > 0)
			message.setFrom(new InternetAddress(from));
		else if (user != null && user.length() > 0)
			message.setFrom(new InternetAddress(user));
		InternetAddress[] recipients = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++)
			recipients[i] = new InternetAddress(to[i]);
		message.setRecipients(Message.RecipientType.TO, recipients);
		message.setSubject(subject == null ? "" : subject, "UTF-8");
		message.setSentDate(new Date());
		message.setText(body == null ? "" : body, "UTF-8", "html");

		Transport.send(message);
		return true;
	}
}
