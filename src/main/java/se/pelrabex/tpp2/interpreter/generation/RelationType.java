package se.pelrabex.tpp2.interpreter.generation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Relation types kept in two pools: fixed defaults made by the static fields, and custom types
 * made on demand by fromString().
 */
public class RelationType {
	/**
	 * Guards both pools; iteration over a synchronized set still needs an outer lock.
	 */
	private static final Object lock = new Object();
	private static Set<RelationType> defaultTypePool = Collections
			.synchronizedSet(new HashSet<RelationType>());
	private static Set<RelationType> typePool = Collections
			.synchronizedSet(new HashSet<RelationType>());

	// Symbol relations
	public static RelationType FLOW = new RelationType("flow");
	public static RelationType CAN_PLAY = new RelationType("can_play");
	public static RelationType IS_FOLLOWED_BY = new RelationType(
			"is_followed_by");
	public static RelationType CONSISTS_OF = new RelationType("consists_of");
	public static RelationType IS_A_PART_OF = new RelationType("is_a_part_of");
	public static RelationType IS_A_KIND_OF = new RelationType("is_a_kind_of");
	public static RelationType IS_SPECIALISED_IN = new RelationType(
			"is_specialised_in");
	public static RelationType INTERRELATES_WITH = new RelationType(
			"interrelates_with");
	public static RelationType CORRESPONDS_WITH = new RelationType(
			"corresponds_with");
	public static RelationType VERIFICATION_FLOW = new RelationType(
			"verification_flow");
	public static RelationType SECONDARY_FLOW = new RelationType(
			"secondary_flow");
	public static RelationType DEFINES = new RelationType("defines");
	public static RelationType ADRESSES = new RelationType("adresses");
	public static RelationType HANDLES = new RelationType("handles");
	public static RelationType IS_USED_BY = new RelationType("is_used_by");
	public static RelationType CONTROLS = new RelationType("controls");
	public static RelationType IS_SITUATED_AT = new RelationType(
			"is_situated_at");
	public static RelationType BELONGS_TO = new RelationType("belongs_to");
	public static RelationType IS_EMPOWERED = new RelationType("is_empowered");
	public static RelationType SUPPORTS = new RelationType("supports");
	public static RelationType REQUIRES = new RelationType("requires");

	public static RelationType RACI_RESPONSIBLE = new RelationType("raci_responsible");
	public static RelationType RACI_ACCOUNTABLE = new RelationType("raci_accountable");
	public static RelationType RACI_CONSULTANT = new RelationType("raci_consultant");
	public static RelationType RACI_INFORMED = new RelationType("raci_informed");
	// Illegal symbol relation
	public static RelationType CONTAINED_IN = new RelationType("contained_in");

	private String typeName;
	private String metaType;

	/**
	 * Use this constructor to create RelationType instances of the default type
	 * pool
	 * 
	 * @param name
	 *            the type name
	 */
	private RelationType(String name) {
		this.typeName = name;
		synchronized (lock) {
			// Every static field adds itself here when the class initializes, so the defaults are
			// the constants listed above.
			defaultTypePool.add(this); // Private constructor prevents addition
										// to default pool from elsewhere
		}
	}

	/**
	 * Constructor for creating custom relation instances, which are added to
	 * the custom type pool. <br>
	 * Use the static factory method fromString(). 
	 * 
	 * @param metaType the meta type
	 * @param name the type name
	 */
	private RelationType(String metaType, String name) {
		this.typeName = name;
		this.metaType = metaType;

		synchronized (lock) {
			typePool.add(this);
		}
	}
	
	/**
	 * Every type except CONTAINED_IN gets the r@ prefix, so "flow" becomes "r@flow".
	 */
	public String toScript() {
		return this.isEdgeType() ? "r@" + this.typeName : this.typeName;
	}

	private static RelationType fromDefaultPool(String typeName) {
		synchronized (lock) {
			for (RelationType type : defaultTypePool) {
				// Matches regardless of case, so "FLOW" and "flow" both find FLOW.
				if (type.typeName.equalsIgnoreCase(typeName)) {
					return type;
				}
			}
		}

		return null;
	}

	@Override
	public String toString() {
		// Defaults print in upper case and custom types as given, since the default pool compares
		// by identity.
		if (defaultTypePool.contains(this))
			return this.typeName.toUpperCase();
		else
			return typeName;
	}

	/**
	 * Valid metaTypes are r@ and null. r@ can only be combined with edgetypes<br>
	 * Careful: The EdgeType "contained_in" can not be created using this
	 * factory method.<br>
	 * All metaTypes except r@ and null are illegal and will result in an
	 * exception being thrown<br>
	 * 
	 * @param metaType
	 *            the meta type, or null for default types
	 * @param typeName
	 *            the name of the type
	 * @return The RelationType instance
	 * @throws IllegalArgumentException if a conflict in the args occur or 
	 * 		they are illegal
	 */
	public static RelationType fromString(String metaType, String typeName) {

		// default types have no metaType
		if (metaType == null) {
			
			// With no meta type only default types are accepted; custom types need "r@".
			final RelationType found = fromDefaultPool(typeName);
			
			if (found == null) {
				throw new IllegalArgumentException(
						"Supplied string is not a valid symbol type name");
			}
			
			return found;
		}

		// The r@ prefix is removed before the character check, so "r@" + "my_type" passes.
		if (!isRelationType(metaType + typeName)) {
			throw new IllegalArgumentException(
					"Supplied string is not a valid symbol type name");
		}
		
		RelationType inPool = fromDefaultPool(typeName);//the edgecases must be default types

		if (inPool != null) {
			// A default name with "r@" returns the shared default instance; CONTAINED_IN is
			// rejected here because it is not an edge type.
			if (metaType.equals("r@") && inPool.isEdgeType()) {
				return inPool;
			} else {
				throw new IllegalArgumentException(
						"Supplied string is not a valid symbol type name");
			}
		}

		synchronized (lock) {
			for (RelationType type : typePool) {
				// Reuses an existing custom type, so each name is added to the pool only once;
				// unlike the default lookup this is case sensitive.
				if (type.typeName.equals(typeName) && type.isEdgeType()) {
					if (metaType.equals("r@")) {
						return type;
					}
				}
			}

			// Created under the same lock as the lookup, so a name enters the pool only once.
			if (metaType.equals("r@")) {
				return new RelationType(metaType, typeName);
			}
		}

		// Reached only when metaType is neither null nor "r@".
		throw new IllegalArgumentException("Meta type can only be r@ or null");
	}

	/**
	 * Should be used for traversing over all types.
	 * 
	 * @return an array of all types created.
	 */
	public static RelationType[] values() {

		// Holds the lock so neither pool can change size between allocating the array and filling
		// it.
		synchronized (lock) {
			RelationType[] types = new RelationType[defaultTypePool.size()
					+ typePool.size()];
		

			int i = 0;

			for (Iterator<RelationType> it = defaultTypePool.iterator(); it
					.hasNext();) {
				types[i++] = it.next();
			}

			for (Iterator<RelationType> it = typePool.iterator(); it.hasNext();) {
				types[i++] = it.next();
			}

			return types;
		}
	}

	/**
	 * Validation works as follows: default data type names and names prefixed
	 * with '@m' or '@s' are rejected. Otherwise the name, without a possible
	 * 'r@' prefix, must consist of letters, digits and the characters
	 * '#', '.', '-' and '_'. <br>
	 * 
	 * @param aString a given name
	 * @return true if it is a valid type name, false otherwise
	 */
	static boolean isRelationType(String aString) {

		if (DataType.isDefaultType(aString) || aString.startsWith("@m") || aString.startsWith("@s")) {
			return false;
		}

		if (aString.startsWith("r@")) {
			if (aString.substring(2).matches("([0-9]|[a-z]|[A-Z]|[#\\.\\-_])+")) {
				return true;
			} else {
				return false;
			}
		} else {
			// Symbol type

			if (aString.matches("([0-9]|[a-z]|[A-Z]|[#\\.\\-_])+")) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean isEdgeType() {
		if (this == RelationType.CONTAINED_IN) {
			return false;
		} else {
			return true;
		}
	}

	public String displayName() {
		final StringBuilder builder = new StringBuilder();

		// Splits on _, #, . and -, and drops empty pieces from repeated separators, so
		// "is_a_kind_of" becomes "Is A Kind Of".
		final String[] words = typeName.split("[_#\\.\\-]");

		for (String word : words) {
			if (word.isEmpty()) {
				continue;
			}
			builder.append(word.substring(0, 1).toUpperCase());
			builder.append(word.substring(1));

			builder.append(" ");
		}

		return builder.toString().trim();
	}

	/**
	 * Returns the constant's field name for defaults; custom types return their type name as
	 * given.
	 */
	public String name() {
		if (this == RelationType.FLOW)
			return "FLOW";
		else if (this == RelationType.CAN_PLAY)
			return "CAN_PLAY";
		else if (this == RelationType.IS_FOLLOWED_BY)
			return "IS_FOLLOWED_BY";
		else if (this == RelationType.CONSISTS_OF)
			return "CONSISTS_OF";
		else if (this == RelationType.IS_A_PART_OF)
			return "IS_A_PART_OF";
		else if (this == RelationType.IS_A_KIND_OF)
			return "IS_A_KIND_OF";
		else if (this == RelationType.IS_SPECIALISED_IN)
			return "IS_SPECIALISED_IN";
		else if (this == RelationType.INTERRELATES_WITH)
			return "INTERRELATES_WITH";
		else if (this == RelationType.CORRESPONDS_WITH)
			return "CORRESPONDS_WITH";
		else if (this == RelationType.VERIFICATION_FLOW)
			return "VERIFICATION_FLOW";
		else if (this == RelationType.SECONDARY_FLOW)
			return "SECONDARY_FLOW";
		else if (this == RelationType.DEFINES)
			return "DEFINES";
		else if (this == RelationType.ADRESSES)
			return "ADRESSES";
		else if (this == RelationType.HANDLES)
			return "HANDLES";
		else if (this == RelationType.IS_USED_BY)
			return "IS_USED_BY";
		else if (this == RelationType.CONTROLS)
			return "CONTROLS";
		else if (this == RelationType.IS_SITUATED_AT)
			return "IS_SITUATED_AT";
		else if (this == RelationType.BELONGS_TO)
			return "BELONGS_TO";
		else if (this == RelationType.IS_EMPOWERED)
			return "IS_EMPOWERED";
		else if (this == RelationType.SUPPORTS)
			return "SUPPORTS";
		else if (this == RelationType.REQUIRES)
			return "REQUIRES";

		else if (this == RelationType.RACI_RESPONSIBLE)
			return "RACI_RESPONSIBLE";
		else if (this == RelationType.RACI_ACCOUNTABLE)
			return "RACI_ACCOUNTABLE";
		else if (this == RelationType.RACI_CONSULTANT)
			return "RACI_CONSULTANT";
		else if (this == RelationType.RACI_INFORMED)
			return "RACI_INFORMED";
		
		else if (this == RelationType.CONTAINED_IN)
			return "CONTAINED_IN";
		else
			// default or custom relation type
			return typeName;
	}

	static boolean isDefaultType(String aName) {
		return fromDefaultPool(aName) != null;
	}
}
