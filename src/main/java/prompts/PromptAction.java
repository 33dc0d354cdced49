package prompts;

/**
 * What a prompt's button does.
 */
public interface PromptAction {
    void perform();
}
