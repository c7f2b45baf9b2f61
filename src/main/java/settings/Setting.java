package settings;

import java.util.ArrayList;

// Base of the list-valued settings.
public class Setting extends ArrayList {
}
