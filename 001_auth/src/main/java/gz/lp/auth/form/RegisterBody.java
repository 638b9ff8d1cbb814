/*
 * Registration form that inherits everything from LoginBody and adds nothing.
 */
package gz.lp.auth.form;

public class RegisterBody extends LoginBody {

}
