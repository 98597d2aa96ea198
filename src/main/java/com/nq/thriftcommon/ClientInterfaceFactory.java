/*
 * Turns a Java service interface into a Thrift client through a dynamic proxy, encoding values by
 * reflection. invoke writes one CALL message, flushes, then reads the reply on the same protocol,
 * so one client serves one call at a time. writeStruct and readStruct treat a struct as arrays
 * indexed by field id. write and read recurse through them, using indexedFields and typesOf.
 */
package com.nq.thriftcommon;

import com.nq.thriftcommon.annotaion.Index;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Builds Thrift clients of service interfaces. A call is sent as a CALL message named after the
 * method whose args struct holds the i-th parameter as field i+1; the REPLY's result struct holds
 * the return value as field 0 and a declared exception as field 1. Structs are plain classes whose
 * fields carry @Index (the field id); int, String, List and nested structs are supported.
 */
public class ClientInterfaceFactory {

	public static <T> T getClientInterface(Class<T> iface, final TProtocol protocol) {
		return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface },
				new InvocationHandler() {
					private int seqid;

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						Type[] params = method.getGenericParameterTypes();
						Type[] argTypes = new Type[params.length + 1];
						Object[] argValues = new Object[params.length + 1];
						// Shifting everything one slot right leaves slot 0 null, which writeStruct
						// skips, so no field 0 is sent.
						System.arraycopy(params, 0, argTypes, 1, params.length);
						if (args != null) {
							System.arraycopy(args, 0, argValues, 1, args.length);
						}
						protocol.writeMessageBegin(new TMessage(method.getName(), TMessageType.CALL, ++seqid));
						writeStruct(protocol, method.getName() + "_args", argTypes, argValues);
						protocol.writeMessageEnd();
						protocol.getTransport().flush();

						TMessage reply = protocol.readMessageBegin();
						// A server-side failure that is not a declared exception arrives as an
						// EXCEPTION message carrying a TApplicationException instead of a result
						// struct.
						if (reply.type == TMessageType.EXCEPTION) {
							TApplicationException x = TApplicationException.readFrom(protocol);
							protocol.readMessageEnd();
							throw x;
						}
						Object[] result = readStruct(protocol,
								new Type[] { method.getGenericReturnType(), method.getExceptionTypes()[0] });
						protocol.readMessageEnd();
						if (result[1] != null) {
							throw (Throwable) result[1];
						}
						return result[0];
					}
				}));
	}

	/**
	 * Writes a struct whose field i has types[i] and values[i]; null entries are left out.
	 */
	public static void writeStruct(TProtocol p, String name, Type[] types, Object[] values) throws Exception {
		p.writeStructBegin(new TStruct(name));
		for (short i = 0; i < types.length; i++) {
			// A null type marks an unused id and a null value marks an unset field; both are left
			// out, so null struct fields never reach the wire.
			if (types[i] != null && values[i] != null) {
				p.writeFieldBegin(new TField("", ttype(types[i]), i));
				write(p, types[i], values[i]);
				p.writeFieldEnd();
			}
		}
		p.writeFieldStop();
		p.writeStructEnd();
	}

	/**
	 * Reads a struct whose field i has types[i]; fields that are unknown or of another type are
	 * skipped, and missing ones stay null.
	 */
	public static Object[] readStruct(TProtocol p, Type[] types) throws Exception {
		Object[] values = new Object[types.length];
		p.readStructBegin();
		for (TField f = p.readFieldBegin(); f.type != TType.STOP; f = p.readFieldBegin()) {
			// Both the id range and the wire type must match. With types {List<TBaseResource>,
			// TLauncherException}, an incoming field 1 of type STRUCT is read, while a field 1 of
			// type STRING, or a field 5, is skipped.
			if (f.id >= 0 && f.id < types.length && types[f.id] != null && f.type == ttype(types[f.id])) {
				values[f.id] = read(p, types[f.id]);
			} else {
				TProtocolUtil.skip(p, f.type);
			}
			p.readFieldEnd();
		}
		p.readStructEnd();
		return values;
	}

	private static byte ttype(Type t) {
		// Only int/Integer, String and parameterized types are told apart. Every other type, such
		// as long, boolean or a raw List, counts as a struct, and any parameterized type counts as
		// a list.
		if (t == int.class || t == Integer.class) {
			return TType.I32;
		} else if (t == String.class) {
			return TType.STRING;
		} else if (t instanceof ParameterizedType) {
			return TType.LIST;
		}
		return TType.STRUCT;
	}

	private static void write(TProtocol p, Type t, Object v) throws Exception {
		switch (ttype(t)) {
		case TType.I32:
			p.writeI32((Integer) v);
			break;
		case TType.STRING:
			p.writeString((String) v);
			break;
		case TType.LIST:
			// The element type comes from the declared generic type: List<TBaseResource> writes
			// each element as a TBaseResource struct.
			Type element = ((ParameterizedType) t).getActualTypeArguments()[0];
			List<?> list = (List<?>) v;
			p.writeListBegin(new TList(ttype(element), list.size()));
			for (Object o : list) {
				write(p, element, o);
			}
			p.writeListEnd();
			break;
		default:
			// Field values are read with Field.get and no setAccessible call, so @Index fields
			// must be public.
			Field[] fields = indexedFields(v.getClass());
			Object[] values = new Object[fields.length];
			for (int i = 0; i < fields.length; i++) {
				values[i] = fields[i] == null ? null : fields[i].get(v);
			}
			writeStruct(p, v.getClass().getSimpleName(), typesOf(fields), values);
		}
	}

	private static Object read(TProtocol p, Type t) throws Exception {
		switch (ttype(t)) {
		case TType.I32:
			return p.readI32();
		case TType.STRING:
			return p.readString();
		case TType.LIST:
			Type element = ((ParameterizedType) t).getActualTypeArguments()[0];
			TList header = p.readListBegin();
			List<Object> list = new ArrayList<Object>(header.size);
			for (int i = 0; i < header.size; i++) {
				list.add(read(p, element));
			}
			p.readListEnd();
			return list;
		default:
			Class<?> c = (Class<?>) t;
			Field[] fields = indexedFields(c);
			Object o = c.getDeclaredConstructor().newInstance();
			Object[] values = readStruct(p, typesOf(fields));
			for (int i = 0; i < fields.length; i++) {
				// Fields absent from the reply keep their constructor defaults, so a missing int
				// stays 0.
				if (values[i] != null) {
					fields[i].set(o, values[i]);
				}
			}
			return o;
		}
	}

	/** The class's @Index fields, each at its field id. */
	private static Field[] indexedFields(Class<?> c) {
		List<Field> found = new ArrayList<Field>();
		int max = 0;
		for (Field f : c.getDeclaredFields()) {
			Index index = f.getAnnotation(Index.class);
			if (index != null) {
				found.add(f);
				max = Math.max(max, index.value());
			}
		}
		// The array is sized by the highest id, not by the number of fields: ids 1 and 3 give
		// length 4 with nulls at 0 and 2, and a class without @Index fields gets one null slot.
		Field[] fields = new Field[max + 1];
		for (Field f : found) {
			fields[f.getAnnotation(Index.class).value()] = f;
		}
		return fields;
	}

	private static Type[] typesOf(Field[] fields) {
		Type[] types = new Type[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// getGenericType keeps the type arguments: ttype needs them to tell a list from a
			// struct, and write and read need them for the element type.
			types[i] = fields[i] == null ? null : fields[i].getGenericType();
		}
		return types;
	}
}
