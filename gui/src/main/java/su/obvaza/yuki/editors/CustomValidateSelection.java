package su.obvaza.yuki.editors;

/**
 * Кастомная функция которая будет проверять, можно ли выбирать.
 */
public class CustomValidateSelection {
    /**
     * Accepts every object by default. Override to forbid some selections.
     */
    public boolean validate(Object obj) {
        return true;
    }    
}
