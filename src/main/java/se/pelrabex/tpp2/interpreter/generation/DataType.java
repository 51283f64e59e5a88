/*
 * Registry of the data types a tpp expression can name. Every constant below adds itself to
 * defaultTypePool while it is built; user types are made only by fromString, with an "s@" (symbol)
 * or "m@" (model) prefix, and go into typePool. Lookups match default types by name ignoring case
 * and user types by exact name plus prefix. isModel, isSymbol and the other predicates classify a
 * type by identity with the constants or by its prefix. equals and hashCode are not overridden, so
 * both pools hold instances by identity.
 */
package se.pelrabex.tpp2.interpreter.generation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Data type specified by the right hand side of a tpp expression.
 * 
 */
@SuppressWarnings({"StaticNonFinalField"})
public class DataType {
    
    // Filled only by the one-argument constructor, so it holds exactly the constants declared
    // below.
    private static Set<DataType> defaultTypePool = Collections.synchronizedSet(new HashSet<DataType>());
    // Holds user types created by fromString; nothing in this class removes entries.
    private static Set<DataType> typePool =  Collections.synchronizedSet(new HashSet<DataType>());
    // Every add to and every iteration over the two pools in this class runs while holding this
    // lock.
    private final static Object lock = new Object();
    
    // Static fields initialise in textual order, so the pools above already exist when each
    // constant registers itself.
    public static DataType ACTIVITY = new DataType("activity");
    public static DataType BUSINESS_OBJECT = new DataType("business_object");
    public static DataType DECISION = new DataType("decision");
    public static DataType EXTERNAL_SYSTEM = new DataType("external_system");
    public static DataType APPLICATION = new DataType("application");
    public static DataType FORUM = new DataType("forum");
    public static DataType INDICATOR = new DataType("indicator");
    public static DataType INDIVIDUAL = new DataType("individual");
    public static DataType INTERESTED_PARTY = new DataType("interested_party");
    public static DataType JOIN = new DataType("join");
    public static DataType LOCATION = new DataType("location");
    public static DataType ORGANISATION = new DataType("organisation");
    public static DataType POSITION = new DataType("position");
    public static DataType POSSIBILITY = new DataType("possibility");
    public static DataType PROBLEM = new DataType("problem");
    public static DataType PROCEDURE = new DataType("procedure");
    public static DataType PROCESS = new DataType("process");
    public static DataType PROJECT = new DataType("project");
    public static DataType REQUIREMENT = new DataType("requirement");
    public static DataType RISK = new DataType("risk");
    public static DataType ROLE = new DataType("role");
    public static DataType TARGET = new DataType("target");
    public static DataType TEXT = new DataType("text");
    public static DataType TIME = new DataType("time");
    public static DataType STATIC = new DataType("static");
    public static DataType ANY = new DataType("any");
    public static DataType ANY_MODEL = new DataType("any_model");

    //Extra
    public static DataType ACTION_OBJECT = new DataType("actionobject");
    
    //Specifies a type is a model type
    public static DataType GENERAL_MODEL = new DataType("general_model");
    public static DataType INTERESTED_PARTY_MODEL = new DataType("interested_party_model");
    public static DataType REQUIREMENT_MODEL = new DataType("requirement_model");
    public static DataType PROCESS_MODEL = new DataType("process_model");
    public static DataType PRODUCT_MODEL = new DataType("product_model");
    public static DataType PROJECT_MODEL = new DataType("project_model");
    public static DataType ORGANISATION_MODEL = new DataType("organisation_model");
    public static DataType SWIMLANE_MODEL = new DataType("swimlane_model");
    
    public static DataType DOCUMENT = new DataType("document");
    
    public static DataType MODEL_SELECTION = new DataType("selection@model");
    public static DataType SYMBOL_SELECTION = new DataType("selection@symbol");
    
    // Name without prefix, e.g. "text" or, for a user type "s@mytype", "mytype".
    private String typeName;
    // Null for default types; "s@" or "m@" for user types, since fromString rejects every other
    // prefix before creating one.
    private String metaType;
    
    private DataType(String typeName) {
        this.typeName = typeName;
        
        synchronized(lock) {
            defaultTypePool.add(this);
        }
    }
    
    private DataType(String metaType, String typeName) {
        this.typeName = typeName;
        this.metaType = metaType;
        
        synchronized(lock) {
            typePool.add(this);
        }
    }
    
    /**
     * Returns the string that can be directly pasted into a tpp script
     * 
     * Returns the type name for default types
     * but prepends the meta type if the type is user defined e.g.
     * s@mytype
     * 
     * @return script representation of the datatype
     */
    public String toScript() {
        // TEXT gives "text"; a user type with prefix "m@" and name "flow" gives "m@flow".
        return (metaType==null?"":metaType)+typeName;
    }

    @Override
    public String toString() {
        // Default types print upper case (TEXT as "TEXT"); user types print their bare name
        // without prefix.
        if(defaultTypePool.contains(this))
            return typeName.toUpperCase();
        return typeName;
    }

    public static DataType[] values() {
        DataType[] types = null;
        synchronized(lock) {
            // The array is sized and filled under the same lock that guards the constructors'
            // adds, so no type can be added between sizing and copying. Default types come first;
            // order within each pool follows HashSet iteration and is unspecified.
            types = new DataType[defaultTypePool.size()+typePool.size()];
            int i = 0;
            for (Iterator<DataType> it = defaultTypePool.iterator(); it.hasNext();) {
                types[i] = it.next();
                i++;
            }
            for (Iterator<DataType> it = typePool.iterator(); it.hasNext();) {
                types[i] = it.next();
                i++;
            }
        }
        return types;
    }
    
    public static DataType fromString(String metaType, String typeName) {
        // Without a prefix only default types resolve, ignoring case, so ("text") and ("TEXT")
        // both give TEXT.
        if(metaType == null) {
            DataType found = fromDefaultPool(typeName);
            if(found == null)
                throw new IllegalArgumentException("Supplied string is not a valid symbol type name");
            return found;
        } else if(!isDataType(metaType+typeName)) {
            throw new IllegalArgumentException("Supplied string is not a valid symbol type name");
        }

        // A prefixed default name resolves only when the prefix fits: "s@text" gives TEXT because
        // TEXT is a symbol, "m@process_model" gives PROCESS_MODEL, and "m@text" throws.
        DataType inPool = fromDefaultPool(typeName);
        if(inPool != null) {
            //Check if a defaultType has been verified with matching meta type
            if(metaType.equals("s@") && inPool.isSymbol()) {
                return inPool;
            } else if(metaType.equals("m@") && inPool.isModel()){
                return inPool; 
            }
            //User has specified a default type with a different meta type.
            throw new IllegalArgumentException("Supplied string is not a valid symbol type name");
        }

        synchronized(lock) {
            // A user type matches only when its own prefix agrees, so "s@foo" and "m@foo" are two
            // separate types.
            for (DataType type : typePool) {
                if(type.typeName.equals(typeName)) {
                    if(type.isModel() && metaType.equals("m@")) {
                        return type;
                    } else if(type.isSymbol() && metaType.equals("s@")) {
                        return type;
                    }
                }
            }
        }
        //Not found in pool, try to create one.
        if(!metaType.equals("m@") && !metaType.equals("s@")) {
            //Only m@ and s@ meta types can be used to create a DataType
            throw new IllegalArgumentException("Meta type can only be m@, s@ or null");
        }

        // The two-argument constructor adds the new type to typePool, so the next identical call
        // finds it in the loop above.
        return new DataType(metaType, typeName);        
    }
    
    // After a prefix of s@ or m@, at least one letter, digit, '#', '.', '-' or '_' must follow;
    // without a prefix the whole string must be made of those. "s@my-type" passes, while "s@" and
    // "my type" fail.
    static boolean isDataType(String aString) {
        if(RelationType.isDefaultType(aString))
                return false;
        if(aString.startsWith("r@"))
                return false;

        if(aString.startsWith("s@") || aString.startsWith("m@")) {
            //Started with model type, check if the rest of the script was correct
            if(aString.substring(2).matches("([0-9]|[a-z]|[A-Z]|[#\\.\\-_])+"))
                return true;
            return false;
        } else if(aString.matches("([0-9]|[a-z]|[A-Z]|[#\\.\\-_])+")) {
                //No model type, check rest of script
                return true;
        }
        return false;

    }
    
    /**
     * Splits the type name into words and capitalizes the first letter
     * of each word.
     * @return displayName of the datatype
     */
    public String displayName() {
        StringBuilder builder = new StringBuilder();
        // Splits on '_', '#', '.' and '-'; adjacent separators give empty words, which are
        // skipped, so "interested_party" becomes "Interested Party".
        String[] words = typeName.split("[_#\\.\\-]");
        for (String word : words) {
            if (word.isEmpty())
                continue;
            builder.append(word.substring(0, 1).toUpperCase());
            builder.append(word.substring(1));
            builder.append(" ");
        }
        // Trimming drops the space appended after the last word.
        return builder.toString().trim();
    }

    /**
     * @return the string representation
     */
    public String name() {
        // Comparison is by identity with the constants. ANY_MODEL, DOCUMENT, the two selection
        // types and every user type are not listed and fall through to typeName, e.g. "any_model".
        if(this == ACTIVITY) {
            return "ACTIVITY";
        } else if(this == BUSINESS_OBJECT) {
            return "BUSINESS_OBJECT";
        } else if(this == DECISION) {
            return "DECISION";
        } else if(this == EXTERNAL_SYSTEM) {
            return "EXTERNAL_SYSTEM";
        } else if(this == APPLICATION) {
            return "APPLICATION";
        } else if(this == FORUM) {
            return "FORUM";
        } else if(this == INDICATOR) {
            return "INDICATOR";
        } else if(this == INDIVIDUAL) {
            return "INDIVIDUAL";
        } else if(this == INTERESTED_PARTY) {
            return "INTERESTED_PARTY";
        } else if(this == JOIN) {
            return "JOIN";
        } else if(this == LOCATION) {
            return "LOCATION";
        } else if(this == ORGANISATION) {
            return "ORGANISATION";
        } else if(this == POSITION) {
            return "POSITION";
        } else if(this == POSSIBILITY) {
            return "POSSIBILITY";
        } else if(this == PROBLEM) {
            return "PROBLEM";
        } else if(this == PROCEDURE) {
            return "PROCEDURE";
        } else if(this == PROCESS) {
            return "PROCESS";
        } else if(this == PROJECT) {
            return "PROJECT";
        } else if(this == REQUIREMENT) {
            return "REQUIREMENT";
        } else if(this == RISK) {
            return "RISK";
        } else if(this == ROLE) {
            return "ROLE";
        } else if(this == TARGET) {
            return "TARGET";
        } else if(this == TEXT) {
            return "TEXT";
        } else if(this == TIME) {
            return "TIME";
        } else if(this == STATIC) {
            return "STATIC";
        } else if(this == ANY) {
            return "ANY";
        } else if(this == ACTION_OBJECT) {
            return "ACTION_OBJECT";
        } else if(this == GENERAL_MODEL) {
            return "GENERAL_MODEL";
        } else if(this == INTERESTED_PARTY_MODEL) {
            return "INTERESTED_PARTY_MODEL";
        } else if(this == REQUIREMENT_MODEL) {
            return "REQUIREMENT_MODEL";
        } else if(this == PROCESS_MODEL) {
            return "PROCESS_MODEL";
        } else if(this == PRODUCT_MODEL) {
            return "PRODUCT_MODEL";
        } else if(this == PROJECT_MODEL) {
            return "PROJECT_MODEL";
        } else if(this == ORGANISATION_MODEL) {
            return "ORGANISATION_MODEL";
        } else if(this == SWIMLANE_MODEL) {
            return "SWIMLANE_MODEL";
        }
        return typeName;
    }

    public boolean isModelSelection() {
        return this == MODEL_SELECTION;
    }

    public boolean isSymbolSelectoin() {
        return this == SYMBOL_SELECTION;
    }

    public boolean isDocument() {
        return this == DOCUMENT;
    }

    public boolean isModel() {
        // True for user types with prefix "m@", the seven model constants and ANY_MODEL.
        return "m@".equals(metaType)|| this == GENERAL_MODEL
                || this == INTERESTED_PARTY_MODEL || this == REQUIREMENT_MODEL
                || this == PROCESS_MODEL || this == PRODUCT_MODEL || this == PROJECT_MODEL
                || this == ORGANISATION_MODEL || this == SWIMLANE_MODEL || this == ANY_MODEL;
    }

    public boolean isSymbol() {
        // True for "s@" user types and for any type that is neither special, model nor document.
        // This includes the plain default types and the two selection types, but excludes "m@"
        // types because isModel is true for them.
        return "s@".equals(metaType) || (!isSpecial() && !isModel() && !isDocument());
    }

    static boolean isDefaultType(String aName) {
        // Matching ignores case, so "Risk" counts as a default type.
        if(fromDefaultPool(aName) != null)
                return true;
        return false;
    }
    
    private boolean isSpecial() {
        return this == ANY || this == STATIC || this == ANY_MODEL;
    }
    
    private static DataType fromDefaultPool(String typeName) {
        synchronized(lock) {
            // Linear scan ignoring case; no two constant names differ only in case, so at most one
            // constant can match. Returns null when none does.
            for (Iterator<DataType> it = defaultTypePool.iterator(); it.hasNext();) {
                DataType type = it.next();
                if(type.typeName.equalsIgnoreCase(typeName))
                    return type;
            }
        }
        return null;
    }
}
