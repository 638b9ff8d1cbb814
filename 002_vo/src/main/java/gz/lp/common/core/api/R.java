package gz.lp.common.core.api;

import java.io.Serializable;

import lombok.Data;

/**
 * 响应信息主体
 */
@Data
public class R<T> implements Serializable {
    /** 失败 */
    public static final int FAIL = 500;

    private int code;
    private String msg;
    private T data;
}
