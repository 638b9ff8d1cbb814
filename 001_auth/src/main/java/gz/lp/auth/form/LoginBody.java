/*
 * Holds the username and password that a login request submits, with Lombok accessors.
 */
package gz.lp.auth.form;

import lombok.Data;

/**
 * 用户登录对象
 */
@Data
public class LoginBody {
    private String username;
    private String password;
}
