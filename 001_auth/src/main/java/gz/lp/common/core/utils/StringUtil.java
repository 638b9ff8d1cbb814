/*
 * Inherits Hutool's StrUtil helpers and adds two aliases: isAnyBlank calls hasBlank, and isNull
 * checks for null.
 */
package gz.lp.common.core.utils;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具类
 */
public class StringUtil extends StrUtil {
    public static boolean isAnyBlank(CharSequence... strs) {
        return hasBlank(strs);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
