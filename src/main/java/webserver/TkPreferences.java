/*
 * Models connection settings state for display. TkPreferences has two subclasses: ErrorState
 * carries a Message, and Preference2 carries connection flags, a name, an address and a list of
 * Server entries. Server is a standalone holder for host, port and protocol. The shared companion
 * Masker turns hosts, ports, tokens and trailing strings into bullet-masked text for showing on
 * screen, returning null for null or empty input.
 */
package webserver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import messages.Message;

import kotlin.collections.CollectionsKt;

import connection.ConnectionType;
import connection.UseProtocol;

/**
 * 配置状态封装：错误状态、服务器配置、连接配置，以及用于显示的掩码工具.
 */
public abstract class TkPreferences
{
    /**
     * A single Masker instance is shared by all callers; Masker keeps no state.
     */
    public static final Masker companion = new Masker((DefaultConstructorMarker)null);

    /**
     * 配置状态：错误状态.
     */
    public static final class ErrorState
            extends TkPreferences
    {
        /**
         * Required message describing the error; the constructor rejects null.
         */
        private final Message error;

        public ErrorState(Message msg)
        {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(msg, "msg");
            this.error = msg;
        }

        public final Message getError()
        {
            return this.error;
        }
    }

    /**
     * 服务器配置：服务器地址、端口和协议.
     */
    public static final class Server
    {
        private final String host;
        private final int port;
        private final UseProtocol protocol;

        /**
         * Host and protocol must be non-null; port is stored as given, with no range check.
         */
        public Server(String host, int port, UseProtocol protocolCs)
        {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(protocolCs, "protocolCs");

            this.host = host;
            this.port = port;
            this.protocol = protocolCs;
        }

        public final String getHost()
        {
            return this.host;
        }

        public final int getPort()
        {
            return this.port;
        }

        public final UseProtocol getProtocol()
        {
            return this.protocol;
        }
    }

    /**
     * 主要配置：包含连接设置和服务器列表.
     */
    public static final class Preference2
            extends TkPreferences
    {
        public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
        private final ConnectionType protocol;
        private final boolean enabled;
        private final String name;
        private final String address;
        private final boolean active;
        private final List servers;            // 服务端配置列表

        public Preference2(ConnectionType protocol,
                           boolean enabled,
                           String name,
                           String address,
                           boolean active,
                           List listServer)
        {
            super((DefaultConstructorMarker)null);
            // Only listServer is checked for null; protocol, name and address may be null.
            Intrinsics.checkNotNullParameter(listServer, "listServer");
            this.protocol = protocol;
            this.enabled = enabled;
            this.name = name;
            this.address = address;
            this.active = active;
            // The list is kept as passed, so later changes by the caller show through getServers.
            this.servers = listServer;
        }

        public final String getAddress()
        {
            return this.address;
        }

        public final String getName()
        {
            return this.name;
        }

        /**
         * Returns the active flag passed to the constructor.
         */
        public final boolean isPreferItab()
        {
            return this.active;
        }

        /**
         * Casts the stored raw list to List<Server> without checking its elements.
         */
        public final List<Server> getServers()
        {
            return this.servers;
        }

        public final ConnectionType getProtocol()
        {
            return this.protocol;
        }

        public final boolean isEnabled()
        {
            return this.enabled;
        }

        /**
         * Empty holder with no members.
         */
        public static final class Companion
        {
            private Companion()
            {
            }

            public Companion(DefaultConstructorMarker $constructor_marker)
            {
                this();
            }
        }
    }

    /**
     * 掩码工具：用于隐藏敏感字符，只展示部分首尾字符.
     */
    public static final class Masker
    {
        private final boolean isIpv4Address(String value)
        {
            return (new Regex("(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])"))
                    .matches(value);
        }

        /**
         * Masks only tokens of exactly 32 characters, keeping the first two and last two around
         * three dots, so the result is 2 + 3 + 2 = 7 characters. Null and any other length give
         * null.
         */
        public final String maskToken(String rawToken)
        {
            if (rawToken != null && rawToken.length() != 0 && rawToken.length() == 32)
            {
                String masked = StringsKt.take(rawToken, 2) + "..." + StringsKt.takeLast(rawToken, 2);
                Intrinsics.checkNotNullExpressionValue(masked, "toString(...)");
                return masked;
            } else
            {
                return null;
            }
        }

        public final String maskValue(String host)
        {
            if (host != null && host.length() != 0)
            {
                String result;
                if (this.isIpv4Address(host))
                {
                    // Splitting on dots yields four parts here, because the address already
                    // matched the IPv4 pattern.
                    Iterable parts = (Iterable)StringsKt.split(host, new String[]{"."}, false, 0);
                    int counter = 0;
                    Collection maskedParts = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                    int position;
                    for (Object part : parts) {
                        position = counter++;
                        // Guards the running index against int overflow before it is used as a
                        // position.
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }

                        String segment = (String) part;
                        // 只保留第一段和第四段
                        String masked = position == 0 || position == 3 ? segment : "•••";
                        maskedParts.add(masked);
                    }

                    // Rejoins the parts with dots; limit -1 means no truncation, so the ... marker
                    // is never added.
                    result = CollectionsKt.joinToString(maskedParts, ".", "", "", -1, "...", null);
                } else
                {
                    StringBuilder builder = new StringBuilder();
                    int index;
                    int count;
                    if (host.length() <= 3)
                    {
                        count = host.length();

                        for (index = 0; index < count; ++index)
                        {
                            builder.append("•");
                        }
                    } else if (host.length() <= 5)
                    {
                        builder.append(StringsKt.first(host));
                        // Length - 1 bullets follow the kept first character, so the output length
                        // matches the input: 5 characters give 1 + 4.
                        count = host.length() - 1;

                        for (index = 0; index < count; ++index)
                        {
                            builder.append("•");
                        }
                    } else
                    {
                        builder.append(StringsKt.take(host, 3));
                        count = host.length() - 3;

                        for (index = 0; index < count; ++index)
                        {
                            builder.append("•");
                        }
                    }

                    result = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                }

                return result;
            } else
            {
                return null;
            }
        }

        /**
         * Masks the decimal text of the number while keeping its length; null gives null. Fewer
         * than 3 characters become all bullets (80 → ••), exactly 3 keep the last digit (443 →
         * ••3), and longer text keeps the first and last (8080 → 8••0). A minus sign counts as a
         * character, so -5 → ••.
         */
        public final String maskNumber(Integer port)
        {
            if (port == null)
            {
                return null;
            } else
            {
                CharSequence us = port.toString();
                StringBuilder builder = new StringBuilder();
                if (us.length() < 3)
                {
                    int index = 0;

                    for (int count = us.length(); index < count; ++index)
                    {
                        builder.append("•");
                    }
                } else if (us.length() == 3)
                {
                    int index = 0;

                    for (int count = us.length() - 1; index < count; ++index)
                    {
                        builder.append("•");
                    }

                    builder.append(StringsKt.last(us));
                } else
                {
                    builder.append(StringsKt.first(us));
                    int index = 0;

                    // The first and last digits are kept, so length - 2 bullets fill the middle:
                    // 12345 gives 1•••5.
                    for (int count = us.length() - 2; index < count; ++index)
                    {
                        builder.append("•");
                    }

                    builder.append(StringsKt.last(us));
                }

                String result = builder.toString();
                Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                return result;
            }
        }

        /**
         * Returns null for null or empty input and otherwise keeps the length. One character
         * becomes •, two keep the last (ab → •b), three keep the last two (abc → •bc), and four or
         * more keep the first and last two with bullets for the rest (abcdef → a•••ef).
         */
        public final String maskTail(String tail)
        {
            if (tail != null && tail.length() != 0)
            {
                StringBuilder builder = new StringBuilder();
                if (tail.length() == 1)
                {
                    builder.append("•");
                } else
                {
                    int index = 0;
                    int index2;
                    if (tail.length() == 2)
                    {
                        index2 = tail.length() - 1;

                        for (index = 0; index < index2; ++index)
                        {
                            builder.append("•");
                        }

                        builder.append(StringsKt.last(tail));
                    } else if (tail.length() == 3)
                    {
                        index2 = tail.length() - 2;

                        for (index = 0; index < index2; ++index)
                        {
                            builder.append("•");
                        }

                        builder.append(StringsKt.takeLast(tail, 2));
                    } else
                    {
                        builder.append(StringsKt.first(tail));
                        // Length - 3 accounts for the first character and the two kept at the end,
                        // so 6 characters give 3 bullets.
                        index2 = tail.length() - 3;

                        for (index = 0; index < index2; ++index)
                        {
                            builder.append("•");
                        }

                        builder.append(StringsKt.takeLast(tail, 2));
                    }
                }

                String result = builder.toString();
                Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                return result;
            } else
            {
                return null;
            }
        }

        /**
         * Masker has no state; the marker constructor below, used to build companion, delegates
         * here.
         */
        private Masker()
        {

        }

        public Masker(DefaultConstructorMarker $constructor_marker)
        {
            this();
        }
    }

    /**
     * ErrorState and Preference2 reach this constructor through the marker constructor below,
     * which ignores its argument.
     */
    private TkPreferences()
    {

    }

    public TkPreferences(DefaultConstructorMarker $constructor_marker)
    {
        this();
    }

}
