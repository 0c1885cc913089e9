package org.velnevio.dcts.promot.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
 * mailer class, sends mails via the SMTP server of the local domain
 *
 */
public class SmtpSender {
    /**
     * Record types passed to DNS attribute lookups.
     */
    static final private String[] nsTypes = {"NS"};
    static final private String[] mxTypes = {"MX"};

    /*
     * get inetaddress of the current smtp mail server
     */
    private static InetAddress getMailHost() throws NamingException, IOException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        DirContext ictx = new InitialDirContext(env);
        Attributes mxAttrs = ictx.getAttributes(getDomainName(), mxTypes);
        if (mxAttrs.size() > 0) {
            String value = (String) mxAttrs.get(mxAttrs.getIDs().next()).get();
            // An MX value reads "preference host", for example "10 mx.example.org.", so index 1 is
            // the host name.
            String[] numberHost = value.split(" ");
            return InetAddress.getByName(numberHost[1]);
        }
        return null;
    }

    /*
     * get existing domain name
     */
    private static String getDomainName() throws IOException, NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put("java.naming.factory.initial", "com.sun.jndi.dns.DnsContextFactory");
        DirContext ictx = new InitialDirContext(env);
        InetAddress localHost = InetAddress.getLocalHost();
        String lhn = localHost.getCanonicalHostName();
        String[] lhnParts = lhn.split("\\.");
        for (int i = 0; i < lhnParts.length - 1; i++) {
            StringBuffer buf = new StringBuffer("");
            for (int j = i; j < lhnParts.length; j++) {
                buf.append(lhnParts[j]);
                if (j < lhnParts.length - 1) {
                    buf.append(".");
                }
            }
            Attributes nsAttrs = ictx.getAttributes(buf.toString(), nsTypes);
            Attributes mxAttrs = ictx.getAttributes(buf.toString(), mxTypes);
            if (nsAttrs.size() > 0 && mxAttrs.size() > 0) {
                return buf.toString();
            }
        }
        return null;
    }

    /**
     * Combines the Java user.name property with the discovered domain.
     */
    public static String getDefaultFromAddress() throws IOException, NamingException {
        return System.getProperty("user.name") + "@" + getDomainName();
    }

    /**
     * sends mail to an email address <code>to</code>. The sender will
     * be the current user (in Java: <code>user.name</code>) on the local
     * computer.
     *
     * @param to   the recipient of this mail
     * @param cc   the adress to which a carbon copy should be sent
     * @param text the body of the mail
     */
    public static void sendMail(String to, String cc, String subject, String text) throws IOException, NamingException {
        sendMail(getDefaultFromAddress(), to, cc, subject, text);
    }

    /**
     * sends an mail to an email address <code>to</code> from
     * <code>from</code>.
     *
     * @param from the sender address of the mail
     * @param to   the recipient of this mail
     * @param cc   the address to which a carbon copy should be sent
     * @param text the body of the mail
     */
    public static void sendMail(String from, String to, String cc, String subject, String text) throws IOException, NamingException {
        try {
            InetAddress mailHost = getMailHost();
            // Port 25 is the standard SMTP port.
            Socket sock = new Socket(mailHost, 25);
            // SMTP ends every line with CR LF, whatever the local line separator is.
            PrintWriter out = new PrintWriter(sock.getOutputStream()) {
                public void println() {
                    print("\r\n");
                }
            };
            BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));

            // Each reply line is read and checked before the next command is sent. This echoes it
            // to stdout, which is the only trace of the dialogue.
            checkReply(in, "2");
            // Echoes the greeting to stdout before sending it.
            System.out.println("HELO " + getMailHost().getHostName());
            out.flush();
            out.println("HELO " + getMailHost().getHostName());
            out.flush();

            checkReply(in, "2");
            out.println("MAIL FROM: " + from);
            out.flush();

            checkReply(in, "2");
            out.println("RCPT TO: " + to);
            out.flush();

            checkReply(in, "2");
            // The copy address is only used when it is non-null and non-empty. The same rule
            // applies to the CC header below.
            if (cc != null && (!cc.equals(""))) {
                out.println("RCPT TO: " + cc);
                out.flush();
                checkReply(in, "2");
            }

            out.println("DATA");
            out.flush();
            checkReply(in, "3");

            out.println("From: " + from);
            out.println("To: " + to);
            if (cc != null && (!cc.equals(""))) {
                out.println("CC: " + cc);
            }
            out.println("Subject: " + subject);
            out.println("X-Mailer: SmtpSender.java");
            out.println("Date: " +
                    (new SimpleDateFormat("EEE, dd MMM yyyy  HH:mm:ss z", Locale.US))
                            .format(new Date(System.currentTimeMillis())));
            // A blank line separates the headers from the body.
            out.println("");
            // A line of the body that starts with a dot gets a second one, so that it cannot end the
            // mail early.
            out.println(text.replaceAll("\r?\n", "\r\n").replaceAll("(?m)^\\.", ".."));
            // A line holding only a dot ends the SMTP DATA section.
            out.println(".");
            out.flush();

            checkReply(in, "2");
            out.println("QUIT");
            out.flush();
            out.close();
            sock.close();
        } catch (IOException io) {
            System.err.println(io);
            throw io;
        }
    }

    /**
     * Reads one reply line of the server and echoes it. A reply that does not start with the
     * expected digit (2 for done, 3 for go on) is thrown as an IOException.
     */
    private static void checkReply(BufferedReader in, String expected) throws IOException {
        String reply = in.readLine();
        System.out.println(reply);
        if (reply == null || !reply.startsWith(expected))
            throw new IOException("the mail server refused: " + reply);
    }

    public static void main(String[] args) {
        try {
            sendMail("recipient@mail.example", "copy@mail.example", "Test", "Bla Bla");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
