/*
 * Reads the client address of the current servlet request and checks an address against a list of
 * addresses separated by semicolons.
 */
package gz.lp.common.core.utils.ip;

import gz.lp.common.core.utils.StringUtil;

import java.util.Arrays;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 获取IP方法
 */
public class IpUtils {
    /**
     * 当前请求的客户端IP，请求之外为 null
     */
    public static String getIpAddr() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attributes == null ? null : attributes.getRequest().getRemoteAddr();
    }

    /**
     * ip 是否在以 ; 分隔的名单中
     */
    public static boolean isMatchedIp(String filter, String ip) {
        return StringUtil.isNotEmpty(filter) && Arrays.asList(filter.split(";")).contains(ip);
    }
}
