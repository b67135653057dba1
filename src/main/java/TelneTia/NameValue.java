/*
 * Pairs a field's name, as the caller spelled it, with its raw value bytes.
 */
package TelneTia;

public final class NameValue {
	public String Name;
	public byte[] Value;
	public NameValue( String Name, byte[] Value)
	{
		this.Name = Name;
		this.Value = Value;
	}
}
