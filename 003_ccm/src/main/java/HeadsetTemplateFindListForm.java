/**
 * Empty class with no fields, methods or state.
 */
public class HeadsetTemplateFindListForm {}
