/*
 * Signs request URLs by appending six _ap_* query parameters. First the URL is normalized: the
 * fragment is cut, signature parameters are dropped, and the remaining keys are sorted and
 * re-encoded. Next, the method, normalized path and query, SHA-256 of the body, timestamp, random
 * nonce and app version code are joined by newlines and signed with HMAC-SHA256. signUrl drives
 * the flow: appendParams normalizes, buildSignablePath extracts the signed text, buildAuthParams
 * computes the values, and appendParams runs again to attach them. Both passes drop _ap_* keys, so
 * re-signing a signed URL replaces its old signature parameters instead of adding more.
 */
package net.alveto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import app.update.QueryParamLambda;

import kotlin.Pair;
import kotlin.Result.Failure;

import collections.ListUtils;


import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import text.StringUtils;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request URLs: appends platform, timestamp, nonce, app version, body hash and an
 * HMAC-SHA256 signature over them as query parameters.
 */
public final class RequestSigner {
    
    /**
     * Shared by all calls and used to fill each 16-byte nonce.
     */
    public static final SecureRandom random = new SecureRandom();

    /** Added to the local clock for the signature timestamp. */
    public static volatile long clockSkewMillis;

    /** URL-encodes a query key or value, keeping "~" and encoding "*" and a space as %20. */
    public static final String urlEncode(String value) {
        try {
            // URLEncoder leaves "*" as is, writes "~" as %7E and writes a space as "+"; the
            // replacements below turn "a b*~" into "a%20b%2A~". A literal "+" in the input is
            // already %2B here, so the first replacement only touches spaces.
            String encoded = URLEncoder.encode(value, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            // A space must be %20: signUrl decodes its own output again with Uri.decode, which keeps "+".
            return StringUtils.replace(StringUtils.replace(StringUtils.replace(encoded, "+", "%20"), "%7E", "~"), "*", "%2A");
        } catch (Throwable error) {
            // A checked exception from the encoder propagates as is, not wrapped.
            throw sneakyThrow(error);
        }
    }

    /**
     * Resolves url and appends the signature parameters; returns the resolved url unchanged
     * when it has no signable path.
     */
    public static String signUrl(Context context, String method, String url, String bodyString) {
        String urlString;
        String relativeUrl;
        String appendedParams;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(bodyString, "bodyString");
        relativeUrl = url;
        // This first pass, with no extra parameters, normalizes url. Both the signed path and the
        // final URL come from this string, so they agree on key order and encoding.
        appendedParams = appendParams(relativeUrl, MapsKt.emptyMap());
        urlString = buildSignablePath(appendedParams);
        // A null signable path returns the caller's original url, not the normalized one.
        if (urlString == null) {
            return relativeUrl;
        }
        // The second pass appends the six signature parameters after the sorted query, in the
        // map's insertion order.
        return appendParams(appendedParams, buildAuthParams(context, method, urlString, bodyString));
    }

    public static LinkedHashMap buildAuthParams(Context context, String method, String path, String body) {
        try {
            // Trimmed and upper-cased in Locale.US, so " get " signs as GET whatever the device
            // locale.
            String trimmedMethod = StringsKt.trim(method).toString();
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            String upperMethod = trimmedMethod.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperMethod, "toUpperCase(...)");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bodyBytes = body.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bodyBytes, "getBytes(...)");
            byte[] bodyDigest = digest.digest(bodyBytes);
            Intrinsics.checkNotNull(bodyDigest);
            QueryEntryFormatter hexByte = QueryEntryFormatter.HEX_BYTE;
            StringBuilder hex = new StringBuilder();
            int count = 0;
            hex.append("");
            // Prefix, separator and suffix are all empty, so the 32-byte digest becomes 64
            // lowercase hex characters; an empty body still hashes to a fixed 64-character value.
            for (byte elem : bodyDigest) {
                if (++count > 1) {
                    hex.append("");
                }
                hex.append((CharSequence) hexByte.invoke(Byte.valueOf(elem)));
            }
            hex.append("");
            String bodyHash = hex.toString();
            Intrinsics.checkNotNullExpressionValue(bodyHash, "toString(...)");
            // Milliseconds since the epoch, shifted by clockSkewMillis, which is read once here.
            String timestamp = String.valueOf(System.currentTimeMillis() + clockSkewMillis);
            byte[] nonceBytes = new byte[16];
            random.nextBytes(nonceBytes);
            // 16 random bytes give 22 characters.
            String nonce = Base64.encodeToString(nonceBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(nonce, "encodeToString(...)");
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo info;
            // Android 13 and later use the flags-object overload; older versions take int flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                info = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            } else {
                info = packageManager.getPackageInfo(packageName, 0);
            }

            long versionCode;
            // From Android 9 the long version code carries the major version in its high 32 bits;
            // older versions only expose the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = info.getLongVersionCode();
            } else {
                versionCode = info.versionCode;
            }

            // Line order is method, path, body hash, timestamp, nonce, version; rebuilding the
            // signature requires exactly these six lines joined by "\n" with no trailing newline.
            String[] canonicalLines = new String[6];
            canonicalLines[0] = upperMethod;
            canonicalLines[1] = path;
            String version = String.valueOf(versionCode);
            canonicalLines[2] = bodyHash;
            canonicalLines[3] = timestamp;
            canonicalLines[4] = nonce;
            canonicalLines[5] = version;
            List lines = CollectionsKt.listOf(canonicalLines);
            String canonical = ListUtils.joinToString(lines, "\n", null, null, null, 62);
            Mac sign = Mac.getInstance("HmacSHA256");
            Charset charset = Charsets.UTF_8;
            byte[] key = "YOUR_HMAC_KEY".getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(key, "getBytes(...)");
            SecretKeySpec spec = new SecretKeySpec(key, "HmacSHA256");
            sign.init(spec);
            byte[] canonicalBytes = canonical.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(canonicalBytes, "getBytes(...)");
            byte[] rawSignature = sign.doFinal(canonicalBytes);
            // Unpadded URL-safe Base64 of the 32-byte HMAC is 43 characters.
            String signatureB64 = Base64.encodeToString(rawSignature, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(signatureB64, "encodeToString(...)");
            // Timestamp, nonce, version and body hash are sent exactly as signed, so the canonical
            // text can be rebuilt from the request's method, path and these values.
            Pair[] params = new Pair[6];
            params[0] = new Pair("_ap_platform", "android");
            params[1] = new Pair("_ap_ts", timestamp);
            params[2] = new Pair("_ap_nonce", nonce);
            params[3] = new Pair("_ap_v", version);
            params[4] = new Pair("_ap_body", bodyHash);
            params[5] = new Pair("_ap_sig", signatureB64);
            int capacity = MapsKt.mapCapacity(params.length);
            // LinkedHashMap keeps this order when appendParams adds the parameters, with _ap_sig
            // last.
            LinkedHashMap map = new LinkedHashMap(capacity);
            MapsKt.putAll(map, params);
            return map;
        } catch (Throwable error) {
            // NoSuchAlgorithmException, InvalidKeyException and NameNotFoundException leave here
            // unchecked.
            throw sneakyThrow(error);
        }
    }

    /**
     * Path and query of url without the signature parameters, or null when url is blank or
     * cannot be parsed.
     */
    public static String buildSignablePath(String url) {
        // Cuts at the first "#" after trimming, so a fragment is never signed.
        String trimmed = StringUtils.substringBefore(StringsKt.trim(url).toString(), "#");
        boolean notBlank = !StringsKt.isBlank(trimmed);
        String path = null;
        if (!notBlank) {
            trimmed = null;
        }
        if (trimmed == null) {
            return null;
        }
        Object parsed;
        try {
            parsed = Uri.parse(trimmed);
        } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
        }
        // A parse failure becomes null instead of propagating.
        Uri uri = (Uri) (parsed instanceof Failure ? null : parsed);
        if (uri == null) {
            return null;
        }
        // A null or blank path is signed as "/", matching what appendParams emits.
        String encodedPath = uri.getEncodedPath();
        if (encodedPath != null) {
            if (!StringsKt.isBlank(encodedPath)) {
                path = encodedPath;
            }
            if (path == null) {
                path = "/";
            }
        } else {
            path = "/";
        }
        // Uses the same filtering, sorting and encoding as appendParams, so the signed query
        // equals the query of the normalized URL.
        String query = ListUtils.joinToString(queryParams(uri), "&", null, null, QueryEntryFormatter.PLAIN_ENTRY, 30);
        // Without query parameters no "?" is added.
        return !StringsKt.isBlank(query) ? path + "?" + query : path;
    }

    /** Query parameters of uri as key/value pairs, leaving out the signature parameters. */
    public static List queryParams(Uri uri) {
        // Rebuilt on each call; these are the six keys buildAuthParams adds.
        Set reservedKeys = SetsKt.setOf(new String[]{"_ap_platform", "_ap_ts", "_ap_nonce", "_ap_v", "_ap_body", "_ap_sig"});
        Set<String> names = uri.getQueryParameterNames();
        Intrinsics.checkNotNullExpressionValue(names, "getQueryParameterNames(...)");
        Sequence keys = CollectionsKt.asSequence(names);
        AllowedKeyFilter filter = new AllowedKeyFilter(reservedKeys);
        // With false, the sequence keeps the keys the filter rejects, so only non-reserved keys
        // stay.
        FilteringSequence filtered = new FilteringSequence(keys, false, filter);
        // Natural String order compares UTF-16 code units, so "Z" sorts before "a".
        Sequence remaining = SequencesKt.sorted(filtered);
        QueryParamLambda toPair = new QueryParamLambda(1, uri);
        // Each sorted key goes to QueryParamLambda, and the pairs it returns are flattened in key
        // order into one list.
        return SequencesKt.toList(SequencesKt.flatMap(remaining, toPair));
    }

    public static String appendParams(String url, Map params) {
        // Trimmed and cut at the fragment before parsing, as buildSignablePath does.
        Uri uri = Uri.parse(StringUtils.substringBefore(StringsKt.trim(url).toString(), "#"));
        StringBuilder sb = new StringBuilder();
        String scheme = uri.getScheme();
        String authority = uri.getEncodedAuthority();
        // The origin is kept only when both scheme and authority are non-blank; otherwise the
        // result starts with the path and is relative.
        if (scheme != null && !StringsKt.isBlank(scheme) && authority != null && !StringsKt.isBlank(authority)) {
            sb.append(scheme);
            sb.append("://");
            sb.append(authority);
        }
        String origin = sb.toString();
        Intrinsics.checkNotNullExpressionValue(origin, "toString(...)");
        String encodedPath = uri.getEncodedPath();
        if (encodedPath != null) {
            if (StringsKt.isBlank(encodedPath)) {
                encodedPath = null;
            }
            if (encodedPath == null) {
                encodedPath = "/";
            }
        } else {
            encodedPath = "/";
        }
        ArrayList list = new ArrayList<>();
        // Existing non-reserved parameters come first in sorted order, then params in map
        // iteration order without sorting; its keys and values must be Strings.
        CollectionsKt.toCollection(queryParams(uri), list);
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            list.add(new Pair(key, value));
        }
        String query = ListUtils.joinToString(list, "&", null, null, QueryEntryFormatter.ENCODED_ENTRY, 30);
        // An empty query gives origin plus path with no "?".
        return StringsKt.isBlank(query) ? origin.concat(encodedPath) : origin + encodedPath + "?" + query;
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape a method that declares none; callers
        // write throw sneakyThrow(e) so the compiler sees control end there, though this call
        // itself always throws.
        throw (T) thrown;
    }
}
