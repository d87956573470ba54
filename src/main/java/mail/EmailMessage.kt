/*
 * Carries the subject, an optional body and a request code to AppUtils.sendEmail; a null body is
 * sent as empty text.
 */
package mail

class EmailMessage(val subject: String, val body: String?, val requestCode: Int)
