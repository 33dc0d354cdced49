package api;

public class ApiComponent {
}
